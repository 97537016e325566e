package unnamed

import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** Requests to the forecast server: POST /data with a JSON object of the arguments. */
object ApiClient {
    fun requestAstro(region: String, city: String, timeUtc: String): JSONObject =
        post(JSONObject().put("region", region).put("city", city).put("timeUtc", timeUtc))

    fun requestAstroSet(key: String, day: Int): JSONObject =
        post(JSONObject().put("key", key).put("day", day))

    /** Sends body to /data and returns the answer's JSON object; a non-2xx status throws. */
    private fun post(body: JSONObject): JSONObject {
        val connection = URL(System.getProperty("jalsara.server", "https://www.forecast-data.example") + "/data")
            .openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            val code = connection.responseCode
            if (code !in 200..299) throw IOException("Сервер ответил HTTP $code")
            return JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
        } finally {
            connection.disconnect()
        }
    }
}
