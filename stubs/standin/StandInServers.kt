// Stand-ins for the two web endpoints the app posts to, which can't be had here: the feedback
// e-mail endpoint and the article-of-the-day endpoint, each a small HTTP server on this machine.
// StandInServers.start() runs both and points the app's https://….example hosts at them through a
// URL handler, so the app's own URLs stay as they are.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLConnection
import java.net.URLDecoder
import java.net.URLStreamHandler
import java.util.Calendar
import org.json.JSONArray

object StandInServers {
    /** Messages the feedback server accepted, as posted fields. */
    val feedback: MutableList<Map<String, String>> = ArrayList()

    private var feedbackServer: HttpServer? = null
    private var articleServer: HttpServer? = null

    /** Starts both servers (once) and routes the hosts to them; a stopped host refuses connections. */
    @Synchronized
    fun start() {
        if (feedbackServer == null) feedbackServer = serve("/api/email/app_feedback_email.php", ::answerFeedback)
        if (articleServer == null) articleServer = serve("/api/articles/get_piping_article_of_the_day_jason.php") { answerArticle() }
        System.setProperty("standin.feedback.example", feedbackServer!!.address.port.toString())
        System.setProperty("standin.www.articles.example", articleServer!!.address.port.toString())
        try {
            URL.setURLStreamHandlerFactory { protocol -> if (protocol == "https") LocalHttpsHandler else null }
        } catch (alreadySet: Error) {
            // one factory per JVM: the one set earlier reads the same properties
        }
    }

    /** Makes a host unreachable, as when its server is down. */
    fun stop(host: String) = System.setProperty("standin.$host", "0")

    private fun serve(path: String, answer: (Map<String, String>) -> String): HttpServer {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext(path) { exchange -> reply(exchange, answer(form(exchange))) }
        server.start()
        return server
    }

    private fun form(exchange: HttpExchange): Map<String, String> =
        exchange.requestBody.readBytes().toString(Charsets.UTF_8).split("&").filter { "=" in it }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }

    private fun reply(exchange: HttpExchange, body: String) {
        val bytes = body.toByteArray()
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun answerFeedback(fields: Map<String, String>): String {
        val needed = listOf("feelcom_app_name", "feelcom_full_name", "feelcom_email_address", "feelcom_subject", "feelcom_message")
        val missing = needed.filter { fields[it].isNullOrBlank() }
        if (missing.isNotEmpty() || !fields.getValue("feelcom_email_address").matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
            return "Error: missing or invalid fields $missing"
        }
        synchronized(feedback) { feedback.add(fields) }
        return "Thank you, ${fields["feelcom_full_name"]}. Your feedback has been sent."
    }

    /** One article of the data file, a different one each day of the year. */
    private fun answerArticle(): String {
        val articles = JSONArray(javaClass.getResourceAsStream("articles.json")!!.readBytes().toString(Charsets.UTF_8))
        val day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        return JSONArray().put(articles.getJSONObject(day % articles.length())).toString()
    }

    private object LocalHttpsHandler : URLStreamHandler() {
        override fun openConnection(url: URL): URLConnection {
            val port = System.getProperty("standin.${url.host}")?.toInt()
            // hosts without a stand-in go nowhere, as on this machine's closed network
            return URL("http", "127.0.0.1", if (port == null || port == 0) 9 else port, url.file).openConnection()
        }
    }
}
