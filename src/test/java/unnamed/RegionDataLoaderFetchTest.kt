/*
 * A loopback HttpServer answers /data with whatever status, Content-Type and body the current case
 * put into the code, type and body fields, and jalsara.server points the loader at it. load sets
 * those fields and then runs the loader synchronously, returning its Result. forecast unwraps a
 * successful one as RegionForecast. The cases check the message each kind of bad answer yields and
 * which JSON level each forecast field is read from.
 */
package unnamed

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** RegionDataLoader's mode 0 against a server that answers what each case sets. */
@RunWith(RobolectricTestRunner::class)
class RegionDataLoaderFetchTest {
    private var code = 200
    private var type: String? = "application/json"
    private var body = ""
    /**
     * Port 0 lets the system pick a free port, which is read back through server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/data") { exchange ->
            val bytes = body.toByteArray()
            // A null type sends no Content-Type header at all.
            type?.let { exchange.responseHeaders.set("Content-Type", it) }
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    @Before
    fun start() {
        server.start()
        System.setProperty("jalsara.server", "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty("jalsara.server")
    }

    private fun load(code: Int = 200, type: String? = "application/json", body: String): Result<*> {
        this.code = code
        this.type = type
        this.body = body
        // The loader is built with an id, a city and a region, and invoke with null arguments
        // returns a Result.
        return RegionDataLoader("ID", "Город", "Область", null).invoke(null, null) as Result<*>
    }

    private fun forecast(body: String) = load(body = body).value as RegionForecast

    @Test
    fun failuresCarryTheirReason() {
        assertEquals("Ошибка HTTP: 500", load(500, body = "{}").exceptionOrNull()!!.message)
        // An HTML Content-Type gives the format error even though the body starts with whitespace.
        assertEquals("Сервер вернул некорректный формат данных (HTML)", load(type = "text/html", body = " <html>").exceptionOrNull()!!.message)
        assertEquals("Сервер вернул битый JSON", load(body = "{broken").exceptionOrNull()!!.message)
        // Without a Content-Type an HTML body still goes to the JSON parser.
        assertEquals("Сервер вернул битый JSON", load(type = null, body = "<html>").exceptionOrNull()!!.message)
    }

    @Test
    fun missingDataKeepsTheRequestedPlace() {
        // With no data object, the forecast keeps the requested city and region and empty day
        // lists. needpay comes out false although the root has true.
        val empty = forecast("""{"needpay":true}""")
        assertEquals(RegionForecast("Город", "Область", "", "", ForecastDays(emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList()), null, null, emptyList(), false, ""), empty)
    }

    @Test
    fun fieldsComeFromTheirOwnPlaces() {
        // needpay comes from the root, and the blank root payment_phone gives way to the one in
        // data. The latitude "x" gives null, a day entry that is not a number becomes 0, and an m
        // entry that is not a boolean becomes false.
        val inner = forecast("""{"needpay":true,"payment_phone":" ","versions":["1"],"data":{"payment_phone":"+7 1","needpay":false,"latitude":"x","longitude":30.5,
            "data":{"day":[1,"x"],"m":[true,1],"mv":[5,null]}}}""")
        assertEquals("Город", inner.city)
        assertTrue(inner.needpay)
        assertEquals("+7 1", inner.paymentPhone)
        assertEquals(listOf("1"), inner.versions)
        assertEquals(null, inner.latitude)
        assertEquals(30.5, inner.longitude)
        assertEquals(ForecastDays(listOf(1, 0), listOf(true, false), emptyList(), emptyList(), listOf(5, null), emptyList(), emptyList()), inner.data)

        // Here the city and versions in data override the requested city and the root versions,
        // while the root's non-blank payment_phone wins.
        val root = forecast("""{"payment_phone":"+7 2","versions":["1"],"data":{"city":"Другой","payment_phone":"+7 1","versions":["2"]}}""")
        assertEquals("Другой", root.city)
        assertEquals("+7 2", root.paymentPhone)
        assertEquals(listOf("2"), root.versions)
    }
}
