package com.valtavo.medical.model

import com.google.gson.annotations.SerializedName

/**
 * Response of getVersion: data.code is the newest version code, data.name its version name.
 */
data class VersionModel(
    @SerializedName("status") var status: Int,
    @SerializedName("errMsg") var errMsg: String,
    @SerializedName("data") var data: Data
) {
    data class Data(
        @SerializedName("code") var code: Int,
        @SerializedName("name") var name: String
    )
}
