// Stand-in for the Facebook SDK (the real AAR is not used): the answer to a Graph request.
package com.facebook

import org.json.JSONObject

class GraphResponse(val jsonObject: JSONObject?)
