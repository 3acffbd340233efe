// Stand-in for the app's backend, which can't be had: a small loopback HTTP server with its state in memory, seeded from seed.json.
package stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

/** A business failure: answered with HTTP 200 and [status] in the body (or with [http] for raw downloads). */
private class Fail(val status: Int, msg: String, val data: JsonElement = JsonObject(), val http: Int = 200) : Exception(msg)

/** A raw (non-envelope) answer: report PDFs and images. */
private class Raw(val bytes: ByteArray, val type: String)

/** One request's parameters, from the query string, an urlencoded, multipart or JSON body. */
private class Req(val path: String, val params: Map<String, String>, val files: Map<String, Pair<String, ByteArray>>) {
    fun s(key: String) = params[key]?.trim() ?: ""
}

/**
 * All accounts, histories, codes, push tokens, uploads and orders are kept in memory on this
 * object. Each instance starts again from seed.json, and nothing is kept after stop() or when the
 * process ends.
 */
class StubServer(seedPath: String = "stubs/server/seed.json") {
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val seed = JsonParser.parseString(File(seedPath).readText()).asJsonObject
    private val users = seed.list("users").toMutableList()
    private val tests = seed.list("tests")
    private val otps = HashMap<String, Pair<String, Long>>()
    private val issued = ConcurrentHashMap<String, String>()
    private val verified = HashSet<String>()
    private val muted = HashMap<Int, Int>()
    private val tokens = HashMap<String, String>()
    private val uploads = HashMap<String, Pair<String, ByteArray>>()
    private val orders = ArrayList<JsonObject>()
    private val consultations = ArrayList<JsonObject>()
    private val counselings = ArrayList<JsonObject>()
    private var seq = 5000
    private var server: HttpServer? = null

    init {
        tests.forEach { t -> t.list("reminders").forEach { muted[it.int("actionId")] = it.int("isMuted") } }
    }

    private val routes: Map<String, (Req) -> Any> = mapOf(
        "/api/v1_1/login" to { r -> login(r, false) },
        "/api/v2/login" to { r -> login(r, true) },
        "/api/v1_1/social-login" to ::socialLogin,
        "/api/v2/social-login" to ::socialLogin,
        "/api/v1_1/home" to ::home,
        "/api/v1_1/email-otp" to ::emailOtp,
        "/api/v1_1/verify-otp" to ::verifyOtp,
        "/api/v1_1/register" to ::registerPassword,
        "/api/v1_1/register-user" to ::registerUser,
        "/api/v2/register" to ::registerV2,
        "/api/v2/verify-otp" to ::verifyOtpV2,
        "/api/v2/forgot-password" to ::forgotPassword,
        "/api/v2/verify-forgot-password" to ::verifyForgotPassword,
        "/api/v2/change-password" to ::changePassword,
        "/api/v1_1/update-profile" to ::updateProfileV1,
        "/api/v2/update-profile" to ::updateProfileV2,
        "/api/v1_1/edit-profile" to ::editProfile,
        "/api/v2/fcm-token" to ::fcmToken,
        "/api/v1_1/test-histories-add" to { r -> addHistory(r, false) },
        "/api/v2/test-histories-add" to { r -> addHistory(r, true) },
        "/api/v1_1/test-histories-remove" to ::removeHistory,
        "/api/v2/test-histories-remove" to ::removeHistory,
        "/api/v2/test-histories-edit" to ::editHistory,
        "/api/v2/test-requested" to ::snpReport,
        "/api/v2/test-requested-wes" to ::wesReport,
        "/api/v1_1/test-report" to ::testReport,
        "/api/v1_1/attention" to ::attention,
        "/api/v2/group-detail" to ::groupDetail,
        "/api/v1_1/gene-detail" to ::geneDetail,
        "/api/v1_1/trait-detail" to ::traitDetail,
        "/mobile-download-report" to ::download,
        "/api/v2/remind-list" to ::remindList,
        "/api/v2/schedule-list" to ::scheduleList,
        "/api/v2/remind-detail" to ::remindDetail,
        "/api/v2/notify-toggle" to ::notifyToggle,
        "/api/v2/genetic-counseling" to ::geneticCounseling,
        "/api/v2/counseling-times" to { _ -> ok(seed.getAsJsonArray("counselingTimes")) },
        "/api/v2/consultation" to ::consultation,
        "/api/v2/services" to { _ -> ok(packages(seed.list("packages"))) },
        "/api/v2/upgrade-services" to ::upgradeServices,
        "/api/v1_1/services" to ::saleServices,
        "/api/v1_1/service-detail" to ::serviceDetail,
        "/api/v1_1/order" to ::order,
        "/api/v1_1/version" to ::version,
        "/images" to ::image,
        "/files" to ::file
    )

    fun start(port: Int = 0): Int {
        // Binds to the loopback address only. Port 0 lets the system pick a free port, which start
        // returns.
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
        s.start()
        server = s
        return s.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /**
     * Codes are never e-mailed. issueOtp prints each one and keeps the latest per address here, so
     * a caller can read it back to finish a code flow.
     */
    fun lastOtp(email: String): String? = issued[email.trim().lowercase()]

    /** The push token a device of a customer registered last. */
    @Synchronized
    fun pushToken(customerId: String, deviceId: String): String? = tokens["$customerId:$deviceId"]

    // ---- HTTP plumbing: one param reader, one envelope writer, routing on the path only ----

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimEnd('/')
        val base = "http://" + (ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:${server?.address?.port}")
        var code = 200
        val result: Any = try {
            val route = routes[path] ?: routes.entries.firstOrNull { path.startsWith(it.key + "/") }?.value
                ?: throw Fail(404, "Unknown path $path", http = 404)
            synchronized(this) { route(readRequest(ex, path)) }
        } catch (f: Fail) {
            code = f.http
            envelope(f.status, f.message ?: "", f.data)
        } catch (e: Exception) {
            code = 500
            envelope(500, e.toString(), JsonObject())
        }
        val (bytes, type) = if (result is Raw) result.bytes to result.type
        else gson.toJson(absolute(result as JsonElement, base)).toByteArray() to "application/json; charset=utf-8"
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun readRequest(ex: HttpExchange, path: String): Req {
        val params = LinkedHashMap<String, String>()
        val files = HashMap<String, Pair<String, ByteArray>>()
        ex.requestURI.rawQuery?.let { parseForm(it, params) }
        val body = ex.requestBody.readBytes()
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        val text = String(body, Charsets.UTF_8)
        when {
            type.startsWith("multipart/", true) -> parseMultipart(body, type, params, files)
            type.contains("json", true) || text.trimStart().startsWith("{") ->
                JsonParser.parseString(text).asJsonObject.entrySet().forEach { (k, v) -> params[k] = if (v.isJsonPrimitive) v.asString else v.toString() }
            body.isNotEmpty() -> parseForm(text, params)
        }
        return Req(path, params, files)
    }

    private fun parseForm(form: String, into: MutableMap<String, String>) = form.split('&').filter { it.isNotEmpty() }.forEach {
        val kv = it.split('=', limit = 2)
        into[URLDecoder.decode(kv[0], "UTF-8")] = URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
    }

    private fun parseMultipart(body: ByteArray, type: String, into: MutableMap<String, String>, files: MutableMap<String, Pair<String, ByteArray>>) {
        val boundary = Regex("boundary=\"?([^\";]+)\"?").find(type)?.groupValues?.get(1) ?: return
        for (part in String(body, Charsets.ISO_8859_1).split("--$boundary")) {
            val split = part.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: continue
            val head = part.substring(0, split)
            val name = Regex("\\bname=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
            val bytes = part.substring(split + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            if (fileName != null) files[name] = fileName to bytes
            else into[name] = String(bytes, Charsets.UTF_8).let { if (it.length >= 2 && it.startsWith("\"") && it.endsWith("\"")) it.substring(1, it.length - 1) else it }
        }
    }

    private fun envelope(status: Int, errMsg: String, data: JsonElement?) =
        JsonObject().apply { addProperty("status", status); addProperty("errMsg", errMsg); add("data", data ?: JsonNull.INSTANCE) }

    private fun ok(data: JsonElement?, errMsg: String = "") = envelope(200, errMsg, data)

    /** Seed image paths (/images/..., /files/...) go out as absolute URLs on this server. */
    private fun absolute(e: JsonElement, base: String): JsonElement = when {
        e.isJsonObject -> JsonObject().also { o -> e.asJsonObject.entrySet().forEach { (k, v) -> o.add(k, absolute(v, base)) } }
        e.isJsonArray -> JsonArray().also { a -> e.asJsonArray.forEach { a.add(absolute(it, base)) } }
        e.isJsonPrimitive && e.asJsonPrimitive.isString && (e.asString.startsWith("/images/") || e.asString.startsWith("/files/")) -> JsonPrimitive(base + e.asString)
        else -> e
    }

    // ---- accounts ----

    private fun userByEmail(email: String) = users.find { it.str("email").equals(email.trim(), true) }

    private fun user(id: String) = users.find { it.str("id") == id.trim() } ?: throw Fail(404, "Unknown customer")

    private fun newUser(email: String, password: String, activated: Boolean) = JsonObject().also { u ->
        u.addProperty("id", (++seq).toString())
        u.addProperty("email", email.trim().lowercase())
        u.addProperty("password", password)
        u.addProperty("isActivated", if (activated) "1" else "0")
        u.addProperty("gender", -1)
        u.addProperty("modifiedDate", now())
        users.add(u)
    }

    private fun userJson(u: JsonObject) = JsonObject().also { o ->
        for (key in listOf("id", "email", "fullname", "phone", "dateOfBirth", "address", "thumbnail", "identityNumber", "rememberToken",
            "otp", "isActivated", "modifiedDate", "bloodGroup", "language")) o.addProperty(key, u.str(key))
        o.addProperty("gender", u.get("gender")?.asInt ?: -1)
        o.addProperty("height", u.get("height")?.asFloat ?: 0f)
        o.addProperty("weight", u.get("weight")?.asFloat ?: 0f)
        o.add("testHistories", historiesJson(u))
    }

    private fun userReply(u: JsonObject, errMsg: String = "") = ok(userJson(u), errMsg)

    private fun issueOtp(kind: String, email: String, digits: Int): String {
        val code = (1..digits).joinToString("") { Random.nextInt(10).toString() }
        val key = email.trim().lowercase()
        otps["$kind:$key"] = code to System.currentTimeMillis() + 15 * 60 * 1000
        issued[key] = code
        // The code goes to standard output instead of a mailbox.
        println("OTP for $key ($kind): $code")
        return code
    }

    private fun takeOtp(kind: String, email: String, code: String): Boolean {
        val key = "$kind:${email.trim().lowercase()}"
        val (stored, expiry) = otps[key] ?: return false
        if (stored != code.trim() || System.currentTimeMillis() > expiry) return false
        otps.remove(key)
        return true
    }

    private fun login(r: Req, v2: Boolean): JsonObject {
        val u = userByEmail(r.s("email"))
        val pass = r.params["password"] ?: ""
        if (u == null || pass.isEmpty() || u.str("password") != pass) throw Fail(401, "Wrong email or password")
        if (u.str("isActivated") != "1") throw Fail(if (v2) 403 else 401, "Account not activated: confirm the code sent by e-mail")
        return userReply(u)
    }

    private fun socialLogin(r: Req): JsonObject {
        val type = r.s("type").lowercase()
        val id = r.s("id")
        val email = r.s("email")
        if (type !in setOf("facebook", "google") || id.isEmpty() || r.s("accessToken").isEmpty()) throw Fail(400, "Invalid social login")
        val link = JsonObject().apply { addProperty("type", type); addProperty("id", id) }
        val u = users.find { it.list("social").any { s -> s == link } }
            ?: (if (email.isEmpty()) null else userByEmail(email))?.also { it.arr("social").add(link) }
            ?: if (email.isEmpty()) throw Fail(400, "E-mail required") else newUser(email, "", true).also { it.arr("social").add(link) }
        u.addProperty("isActivated", "1")
        return userReply(u)
    }

    private fun home(r: Req): JsonObject {
        val u = user(r.s("id"))
        val promos = seed.getAsJsonObject("promotions")
        val data = JsonObject().apply {
            add("services", promos.getAsJsonArray("services"))
            add("advertisements", promos.getAsJsonArray("advertisements"))
            add("testHistories", historiesJson(u))
        }
        return ok(data).apply { addProperty("customerId", u.str("id")) }
    }

    private fun emailOtp(r: Req): JsonObject {
        val email = r.s("email")
        if (!email.contains("@")) throw Fail(400, "Invalid e-mail")
        if (userByEmail(email)?.str("isActivated") == "1") throw Fail(409, "E-mail already registered")
        issueOtp("reg1", email, 4)
        return ok(JsonObject(), "Code sent")
    }

    private fun verifyOtp(r: Req): JsonObject {
        if (!takeOtp("reg1", r.s("email"), r.s("otp"))) throw Fail(400, "Wrong or expired code")
        verified.add(r.s("email").lowercase())
        return ok(JsonObject())
    }

    private fun registerPassword(r: Req): JsonObject {
        val email = r.s("email").lowercase()
        if (email !in verified) throw Fail(400, "E-mail not verified")
        if (userByEmail(email) != null) throw Fail(409, "E-mail already registered")
        if (r.s("password").isEmpty()) throw Fail(400, "Password required")
        newUser(email, r.params["password"]!!, true)
        verified.remove(email)
        return ok(JsonObject(), "Registration successful")
    }

    private fun registerUser(r: Req): JsonObject {
        val email = r.s("email")
        if (!email.contains("@") || r.s("password").isEmpty()) throw Fail(400, "E-mail and password required")
        if (userByEmail(email) != null) throw Fail(409, "Email already registered")
        val u = newUser(email, r.params["password"]!!, true)
        u.addProperty("fullname", r.s("name"))
        u.addProperty("phone", r.s("phone"))
        if (r.s("birthday").isNotEmpty()) u.addProperty("dateOfBirth", isoDate(r.s("birthday")) ?: throw Fail(400, "Invalid birthday"))
        return ok(userJson(u), "Registration successful")
    }

    private fun registerV2(r: Req): JsonObject {
        val email = r.s("email")
        val pass = r.params["pass"] ?: r.params["password"] ?: ""
        if (!email.contains("@") || pass.isEmpty()) throw Fail(400, "E-mail and password required")
        val existing = userByEmail(email)
        if (existing?.str("isActivated") == "1") throw Fail(409, "E-mail already registered")
        val u = existing?.also { it.addProperty("password", pass) } ?: newUser(email, pass, false)
        issueOtp("reg2", email, 5)
        return userReply(u, "Code sent")
    }

    private fun verifyOtpV2(r: Req): JsonObject {
        val u = userByEmail(r.s("email")) ?: throw Fail(400, "Unknown e-mail")
        if (!takeOtp("reg2", r.s("email"), r.s("otp"))) throw Fail(400, "Wrong or expired code")
        u.addProperty("isActivated", "1")
        return userReply(u)
    }

    private fun forgotPassword(r: Req): JsonObject {
        userByEmail(r.s("email")) ?: throw Fail(404, "Unknown e-mail")
        issueOtp("reset", r.s("email"), 5)
        return ok(JsonObject(), "Code sent")
    }

    private fun verifyForgotPassword(r: Req): JsonObject {
        val u = userByEmail(r.s("email")) ?: throw Fail(400, "Unknown e-mail")
        val pass = r.params["newPassword"] ?: ""
        if (pass.length < 8) throw Fail(400, "Password must have at least 8 characters")
        if (!takeOtp("reset", r.s("email"), r.s("otp"))) throw Fail(400, "Wrong or expired code")
        u.addProperty("password", pass)
        return ok(JsonObject(), "Password changed")
    }

    private fun changePassword(r: Req): JsonObject {
        val u = userByEmail(r.s("email"))
        if (u == null || u.str("password").isEmpty() || u.str("password") != r.params["password"]) throw Fail(401, "Wrong password")
        val pass = r.params["newPassword"] ?: ""
        if (pass.length < 8) throw Fail(400, "Password must have at least 8 characters")
        u.addProperty("password", pass)
        return ok(JsonObject(), "Password changed")
    }

    /** Copies the wire fields present in [r] onto the user, converting types; wire name to field name. */
    private fun updateFields(u: JsonObject, r: Req, fields: Map<String, String>) {
        for ((wire, field) in fields) {
            val v = r.params[wire]?.trim() ?: continue
            when (field) {
                "gender" -> u.addProperty(field, v.toIntOrNull() ?: -1)
                "height", "weight" -> u.addProperty(field, v.toFloatOrNull() ?: throw Fail(400, "Invalid $wire"))
                "dateOfBirth" -> u.addProperty(field, if (v.isEmpty()) "" else isoDate(v) ?: throw Fail(400, "Invalid date"))
                else -> u.addProperty(field, v)
            }
        }
        u.addProperty("modifiedDate", now())
    }

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

    private fun updateProfileV1(r: Req): JsonObject {
        val u = user(r.path.substringAfterLast('/'))
        updateFields(u, r, listOf("fullname", "phone", "dateOfBirth", "gender", "height", "weight").associateWith { it })
        return userReply(u)
    }

    private fun updateProfileV2(r: Req): JsonObject {
        val u = user(r.s("id_user"))
        updateFields(u, r, mapOf("fullname" to "fullname", "phone" to "phone", "height" to "height", "weight" to "weight",
            "date_of_birth" to "dateOfBirth", "gender" to "gender", "address" to "address", "name_of_blood" to "bloodGroup"))
        r.files["thumbnail"]?.let { (name, bytes) ->
            val file = "avatar-${u.str("id")}-${++seq}." + name.substringAfterLast('.', "jpg")
            // Uploaded avatars live only in this map. file() serves them back under /files/<name>,
            // and they disappear when the server goes away.
            uploads[file] = (if (file.endsWith(".png")) "image/png" else "image/jpeg") to bytes
            u.addProperty("thumbnail", "/files/$file")
        }
        return userReply(u)
    }

    private fun editProfile(r: Req): JsonObject {
        val u = user(r.s("id"))
        val email = r.s("cusEmail")
        if (email.isNotEmpty() && userByEmail(email).let { it != null && it !== u }) throw Fail(409, "E-mail already used")
        updateFields(u, r, mapOf("cusName" to "fullname", "cusAddress" to "address", "cusPhone" to "phone", "cusEmail" to "email"))
        return ok(userJson(u), "Updated")
    }

    private fun fcmToken(r: Req): JsonObject {
        user(r.s("customerId"))
        if (r.s("token").isEmpty()) throw Fail(400, "Token required")
        tokens[r.s("customerId") + ":" + r.s("deviceId")] = r.s("token")
        return ok(JsonObject())
    }

    // ---- test histories ----

    private fun test(code: String) = tests.find { it.str("testRequestIdStr").equals(code.trim(), true) }

    private fun year(t: JsonObject) = t.str("cusDayOfBirth").take(4)

    private fun historiesJson(u: JsonObject) = JsonArray().also { out ->
        for (h in u.list("histories")) {
            val t = test(h.str("testRequestIdStr")) ?: continue
            val status = t.str("status").toIntOrNull() ?: 0
            out.add(JsonObject().apply {
                addProperty("id", h.str("id"))
                addProperty("testRequestedId", t.str("id"))
                addProperty("customerId", u.str("id"))
                addProperty("testRequestIdStr", t.str("testRequestIdStr"))
                addProperty("dateOfBirth", t.str("cusDayOfBirth"))
                addProperty("statusReported", if (status > 5) 1 else 0)
                addProperty("testRequestedStatus", status)
                addProperty("cusGender", t.str("cusGender").toIntOrNull() ?: 2)
                addProperty("cusName", t.str("cusName"))
                addProperty("note", h.str("note"))
                addProperty("reportType", t.str("reportType").ifEmpty { "snp" })
            })
        }
    }

    private fun historiesReply(u: JsonObject) = ok(JsonObject().apply { add("testHistories", historiesJson(u)) })

    private fun addHistory(r: Req, v2: Boolean): JsonObject {
        val u = user(r.s("customerId"))
        val t = test(r.s("testRequestIdStr")) ?: throw Fail(404, "Unknown test code")
        if (isoDate(r.s("dateOfBirth")) != t.str("cusDayOfBirth")) throw Fail(400, "The birth date does not match this test")
        val list = u.arr("histories")
        if (list.any { it.asJsonObject.str("testRequestIdStr").equals(t.str("testRequestIdStr"), true) }) {
            if (v2) throw Fail(409, "This test is already in your list") else return historiesReply(u)
        }
        val entry = JsonObject().apply {
            addProperty("id", (++seq).toString())
            addProperty("testRequestIdStr", t.str("testRequestIdStr"))
            addProperty("note", r.s("note"))
        }
        u.add("histories", JsonArray().apply { add(entry); addAll(list) })
        return historiesReply(u)
    }

    private fun removeHistory(r: Req): JsonObject {
        val u = user(r.s("customerId"))
        val ids = r.s("ids").split(',').map { it.trim() }.toSet()
        u.add("histories", JsonArray().apply { u.list("histories").filter { it.str("id") !in ids }.forEach { add(it) } })
        return historiesReply(u)
    }

    private fun editHistory(r: Req): JsonObject {
        val u = user(r.s("customerId"))
        val h = u.list("histories").find { it.str("testRequestIdStr").equals(r.s("testRequestIdStr"), true) }
            ?: throw Fail(404, "Test not in your list")
        h.addProperty("note", r.s("note"))
        return historiesReply(u)
    }

    // ---- reports ----

    /** The test named by (testRequestedId, testRequestIdStr), opened with the birth-year password, in the customer's list. */
    private fun checkedTest(r: Req, failData: JsonElement = JsonObject()): JsonObject {
        val u = users.find { it.str("id") == r.s("customerId") } ?: throw Fail(404, "Unknown customer", failData)
        val t = test(r.s("testRequestIdStr"))?.takeIf { it.str("id") == r.s("testRequestedId") } ?: throw Fail(404, "Unknown test", failData)
        if (r.s("cusPassword") != year(t)) throw Fail(403, "Wrong report password", failData)
        if (u.list("histories").none { it.str("testRequestIdStr").equals(t.str("testRequestIdStr"), true) }) throw Fail(403, "Not your test", failData)
        return t
    }

    private fun snpReport(r: Req): JsonObject {
        val t = checkedTest(r)
        val results = t.list("results").associateBy { it.int("diseaseId") }
        val diseases = seed.list("diseases").associateBy { it.int("id") }
        val abilities = JsonArray()
        for (a in seed.list("abilities")) {
            val ds = JsonArray()
            for (id in a.getAsJsonArray("diseases").map { it.asInt }) {
                val res = results[id] ?: continue
                val d = diseases.getValue(id).deepCopy()
                res.entrySet().filter { it.key != "diseaseId" }.forEach { (k, v) -> d.add(k, v) }
                if (!d.has("risk_level_label")) d.addProperty("risk_level_label", seed.getAsJsonObject("riskLabels").str(d.str("risk_level")))
                d.add("sugesstion", d.get("suggestions"))
                d.add("isActive", d.get("diseaseIsActive"))
                d.add("descriptionNormal", d.get("descriptionMedium"))
                d.add("descriptionNormalEn", d.get("descriptionMediumEn"))
                ds.add(d)
            }
            if (ds.size() == 0) continue
            abilities.add(a.deepCopy().apply {
                add("diseases", ds)
                add("name_vn", get("nameEn"))
                add("short_description_vn", get("shortDescription"))
                add("short_description_en", get("shortDescriptionEn"))
            })
        }
        val data = JsonObject().apply {
            add("testRequested", testRequested(t))
            add("partner", t.get("partner") ?: JsonNull.INSTANCE)
            add("abilities", abilities)
            addProperty("requestedId", t.int("id"))
            addProperty("status_id", t.int("status"))
            addProperty("name", t.str("cusName"))
        }
        return ok(data).apply { addProperty("message", "") }
    }

    private fun testRequested(t: JsonObject) = JsonObject().also { o ->
        t.entrySet().filter { it.key !in setOf("results", "wes", "reminders", "partner") }.forEach { (k, v) -> o.add(k, v) }
    }

    private fun wesGroups(t: JsonObject) = JsonArray().also { out ->
        val wes = t.getAsJsonObject("wes") ?: JsonObject()
        for (g in seed.list("wesGroups")) out.add(g.deepCopy().apply {
            addProperty("totalDisease", if (str("id") == "6") wes.list("traits").sumOf { it.list("items").size }
            else wes.list("findings").count { it.str("groupId") == str("id") })
        })
    }

    private fun homeModel(t: JsonObject) = ok(JsonObject().apply {
        add("testRequested", JsonObject().apply {
            addProperty("id", t.int("id"))
            addProperty("cusId", t.str("testRequestIdStr"))
            addProperty("fullname", t.str("cusName"))
            addProperty("dateOfBirth", t.str("cusDayOfBirth"))
            addProperty("status", t.str("status"))
            addProperty("importDate", t.str("importDate"))
        })
        add("group", wesGroups(t))
    })

    private fun wesReport(r: Req) = homeModel(checkedTest(r))

    private fun testReport(r: Req): JsonObject {
        val t = test(r.s("account")) ?: throw Fail(404, "Unknown test code")
        if (r.s("password") != year(t)) throw Fail(401, "Wrong test code or password")
        if (!t.has("wes")) throw Fail(404, "This test has no detailed report")
        return homeModel(t)
    }

    private fun wes(code: String) = test(code)?.getAsJsonObject("wes") ?: throw Fail(404, "Unknown test")

    private fun attention(r: Req) = ok(JsonObject().apply { add("needAttention", wes(r.s("testRequestIdStr")).getAsJsonArray("attention")) })

    private fun groupDetail(r: Req): JsonObject {
        val t = test(r.s("customer_id")) ?: throw Fail(404, "Unknown test")
        val groupId = r.s("group_id")
        val group = seed.list("wesGroups").find { it.str("id") == groupId } ?: throw Fail(404, "Unknown group")
        val findings = wes(r.s("customer_id")).list("findings").filter { it.str("groupId") == groupId }
        // Intensive care (significance 3), attentive care (2), general care (the rest); groups 6 and 7 have one list.
        val buckets = if (groupId == "6" || groupId == "7") listOf(findings)
        else listOf(findings.filter { it.str("significanceGroupId") == "3" }, findings.filter { it.str("significanceGroupId") == "2" },
            findings.filter { it.str("significanceGroupId") !in setOf("2", "3") })
        val summary = JsonArray()
        for (b in buckets) summary.add(JsonObject().apply {
            addProperty("total", b.size.toString())
            add("listDisease", JsonArray().apply {
                b.forEach { f -> add(JsonObject().also { o -> listOf("id", "diseaseNameEn", "diseaseNameVi", "significanceGroupId", "significanceName", "cui").forEach { o.addProperty(it, f.str(it)) } }) }
            })
        })
        return ok(JsonObject().apply {
            add("group", JsonObject().also { o -> listOf("id", "nameVi", "nameEn", "descriptionVi", "descriptionEn").forEach { o.addProperty(it, group.str(it)) } })
            addProperty("dateReceiveResult", t.str("reportedDate"))
            add("summary", summary)
        })
    }

    private fun geneDetail(r: Req): JsonObject {
        val f = wes(r.s("customer_id")).list("findings").find { it.str("id") == r.s("gene_id") } ?: throw Fail(404, "Unknown finding")
        return ok(f.getAsJsonObject("gene").deepCopy().apply {
            listOf("id", "diseaseNameEn", "diseaseNameVi", "significanceGroupId").forEach { addProperty(it, f.str(it)) }
        })
    }

    private fun traitDetail(r: Req): JsonObject {
        val traits = wes(r.s("cusId")).list("traits")
        return ok(JsonObject().apply {
            addProperty("total", traits.sumOf { it.list("items").size })
            add("data", JsonArray().apply { traits.forEach { c -> add(c.deepCopy().apply { addProperty("total", c.list("items").size.toString()) }) } })
        })
    }

    private fun download(r: Req): Raw {
        val t = test(r.s("testRequestIdStr")) ?: throw Fail(404, "Unknown test", http = 404)
        if (r.s("cusPassword") != year(t)) throw Fail(403, "Wrong report password", http = 403)
        if (t.int("status") <= 5) throw Fail(404, "The report is not ready", http = 404)
        val lines = mutableListOf("Genetic test report", "Test code: ${t.str("testRequestIdStr")}", "Name: ${t.str("cusName")}",
            "Date of birth: ${t.str("cusDayOfBirth")}", "Reported: ${t.str("reportedDate")}", "")
        val diseases = seed.list("diseases").associateBy { it.int("id") }
        t.list("results").forEach { lines += "${diseases[it.int("diseaseId")]?.str("nameEn")}: ${it.str("risk_level")} risk, score ${it.str("score")}" }
        if (t.has("wes")) wesGroups(t).map { it.asJsonObject }.forEach { lines += "${it.str("nameEn")}: ${it.str("totalDisease")} findings" }
        // The PDF holds only these lines: the header fields, one risk line per result, and the
        // finding count of each WES group.
        return Raw(Docs.pdf(lines), "application/pdf")
    }

    // ---- reminders ----

    private fun actionJson(a: JsonObject) = JsonObject().also { o ->
        val d = seed.list("diseases").find { it.int("id") == a.int("diseaseId") } ?: JsonObject()
        val providers = seed.list("providers").associateBy { it.int("id") }
        o.addProperty("id", a.int("actionId"))
        listOf("name", "description", "nextNotiDate").forEach { o.addProperty(it, a.str(it)) }
        o.addProperty("thumbnail", d.str("mbThumbnail"))
        o.addProperty("bgThumbnail", d.str("bgThumbnailMobile"))
        o.addProperty("diseaseMbThumbnail", d.str("mbThumbnail"))
        o.addProperty("diseaseNameVi", d.str("nameVi"))
        o.addProperty("diseaseNameEn", d.str("nameEn"))
        o.addProperty("actionId", a.int("actionId"))
        o.addProperty("isMuted", muted[a.int("actionId")] ?: 0)
        o.addProperty("scheduleId", a.int("scheduleId"))
        o.addProperty("suggestionFrequence", a.int("suggestionFrequence"))
        o.add("hospitalProviders", JsonArray().apply { a.getAsJsonArray("providerIds")?.forEach { id -> providers[id.asInt]?.let { add(it) } } })
    }

    private fun remindList(r: Req): JsonObject {
        val actions = checkedTest(r, JsonNull.INSTANCE).list("reminders").map { actionJson(it) }
        return ok(JsonArray().apply {
            actions.groupBy { it.str("name") }.forEach { (name, details) ->
                add(JsonObject().apply { addProperty("name", name); add("details", JsonArray().apply { details.forEach { add(it) } }) })
            }
        })
    }

    private fun scheduleList(r: Req): JsonObject {
        val actions = checkedTest(r, JsonNull.INSTANCE).list("reminders").map { actionJson(it) }
        return ok(JsonArray().apply {
            actions.groupBy { it.str("diseaseNameVi") }.forEach { (disease, services) ->
                add(JsonObject().apply {
                    addProperty("nextNotiDate", services.minOf { it.str("nextNotiDate") })
                    addProperty("diseaseNameVi", disease)
                    addProperty("diseaseBgSchedule", services[0].str("bgThumbnail"))
                    addProperty("diseaseMbThumbnail", services[0].str("diseaseMbThumbnail"))
                    add("services", JsonArray().apply { services.forEach { add(it) } })
                })
            }
        })
    }

    private fun remindDetail(r: Req): JsonObject {
        val a = checkedTest(r).list("reminders").find { it.str("actionId") == r.s("actionId") } ?: throw Fail(404, "Unknown reminder")
        return ok(actionJson(a))
    }

    private fun notifyToggle(r: Req): JsonObject {
        val id = r.s("actionid").ifEmpty { r.s("actionId") }.toIntOrNull()
        if (id == null || id !in muted) throw Fail(404, "Unknown reminder")
        muted[id] = 1 - muted.getValue(id)
        return ok(JsonObject().apply { addProperty("id", id); addProperty("isMuted", muted[id]) })
    }

    // ---- counselling, packages, sale services, version ----

    private fun geneticCounseling(r: Req): JsonObject {
        user(r.s("customerId"))
        if (counselings.any { it.str("customerId") == r.s("customerId") }) throw Fail(116, "You already have an open counselling request")
        counselings.add(JsonObject().apply { r.params.forEach { (k, v) -> addProperty(k, v) } })
        return envelope(115, "Counselling request received", JsonObject())
    }

    private fun consultation(r: Req): JsonObject {
        seed.list("packages").find { it.str("id") == r.s("serviceId") } ?: throw Fail(404, "Unknown package")
        if (consultations.any { it.str("customerId") == r.s("customerId") && it.str("serviceId") == r.s("serviceId") })
            throw Fail(116, "You already asked about this package")
        consultations.add(JsonObject().apply { r.params.forEach { (k, v) -> addProperty(k, v) } })
        return envelope(115, "Consultation request received", JsonObject())
    }

    private fun packages(list: List<JsonObject>) = JsonObject().apply {
        for (segment in listOf("F", "M", "B")) add(segment, JsonArray().apply { list.filter { it.str("segment") == segment }.forEach { add(it) } })
    }

    private fun upgradeServices(r: Req) = ok(packages(seed.list("packages").filter { p ->
        p.list("abilities").any { a -> a.list("diseases").any { d ->
            (r.s("diseaseCode").isNotEmpty() && d.str("diseaseCode") == r.s("diseaseCode")) || (r.s("groupId").isNotEmpty() && d.str("groupId") == r.s("groupId"))
        } }
    }))

    private fun saleItems() = seed.list("saleSections").flatMap { it.list("items") }

    private fun saleServices(r: Req) = ok(JsonArray().apply {
        seed.list("saleSections").filter { r.s("group_type").isEmpty() || it.str("type") == r.s("group_type") }.forEach { s ->
            add(JsonObject().apply {
                addProperty("title", s.str("title"))
                add("items", JsonArray().apply {
                    s.list("items").forEach { i -> add(i.deepCopy().apply { addProperty("type", s.str("type"))
                        addProperty("objectVi", i.getAsJsonArray("objectArrVi").joinToString("\n") { it.asString })
                        addProperty("objectEn", i.getAsJsonArray("objectArrEn").joinToString("\n") { it.asString })
                        remove("objectArrVi"); remove("objectArrEn") }) }
                })
            })
        }
    })

    private fun serviceDetail(r: Req): JsonObject {
        val item = saleItems().find { it.str("id") == r.s("serviceId") } ?: throw Fail(404, "Unknown service")
        return ok(item.deepCopy().apply {
            for (k in listOf("objectArrVi", "objectArrEn")) add(k, JsonObject().apply { add("items", item.getAsJsonArray(k)) })
            addProperty("type", seed.list("saleSections").first { s -> s.list("items").contains(item) }.str("type"))
        })
    }

    private fun order(r: Req): JsonObject {
        val id = r.s("saleGroupId").ifEmpty { r.s("serviceId") }
        saleItems().find { it.str("id") == id } ?: throw Fail(117, "Unknown service")
        if (orders.any { it.str("serviceId") == id && (it.str("cusEmail").equals(r.s("cusEmail"), true) || it.str("cusPhone") == r.s("cusPhone")) })
            throw Fail(116, "Already ordered")
        orders.add(JsonObject().apply { addProperty("serviceId", id); r.params.forEach { (k, v) -> addProperty(k, v) } })
        return envelope(115, "Order received", JsonObject())
    }

    private fun version(r: Req) = ok(seed.getAsJsonObject("versions").getAsJsonObject(r.s("device").ifEmpty { "android" })
        ?: throw Fail(404, "Unknown device"))

    /**
     * Any path under /images gets a generated one-colour PNG whose colour comes from the path's
     * hash, not a stored picture.
     */
    private fun image(r: Req) = Raw(Docs.png(r.path.hashCode()), "image/png")

    private fun file(r: Req): Raw {
        val (type, bytes) = uploads[r.path.substringAfterLast('/')] ?: throw Fail(404, "Unknown file", http = 404)
        return Raw(bytes, type)
    }
}

/** Accepts yyyy-MM-dd and dd-MM-yyyy (also with / or .) and gives yyyy-MM-dd, or null. */
private fun isoDate(s: String): String? {
    Regex("(\\d{4})[-/.](\\d{1,2})[-/.](\\d{1,2})").matchEntire(s.trim())?.destructured?.let { (y, m, d) -> return "%s-%02d-%02d".format(y, m.toInt(), d.toInt()) }
    Regex("(\\d{1,2})[-/.](\\d{1,2})[-/.](\\d{4})").matchEntire(s.trim())?.destructured?.let { (d, m, y) -> return "%s-%02d-%02d".format(y, m.toInt(), d.toInt()) }
    return null
}

private fun JsonObject.str(key: String): String = get(key)?.let { if (it.isJsonNull) "" else if (it.isJsonPrimitive) it.asString else it.toString() } ?: ""
private fun JsonObject.int(key: String): Int = str(key).toIntOrNull() ?: 0
private fun JsonObject.arr(key: String): JsonArray = getAsJsonArray(key) ?: JsonArray().also { add(key, it) }
private fun JsonObject.list(key: String): List<JsonObject> = getAsJsonArray(key)?.map { it.asJsonObject } ?: emptyList()

fun main(args: Array<String>) {
    // Listens on 8080 unless the first argument gives another port.
    val port = StubServer().start(args.getOrNull(0)?.toInt() ?: 8080)
    println("Stub server listening on http://127.0.0.1:$port/")
}
