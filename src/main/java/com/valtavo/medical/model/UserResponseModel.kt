package com.valtavo.medical.model

/**
 * Response of postRegisterUser and putEdit. Callers read only status and errMsg, which is the
 * shape of ConfirmModel.
 */
typealias UserResponseModel = ConfirmModel
