// Stand-in for the remote quote service: a small local HTTP server (JDK HttpServer on 127.0.0.1)
// that answers GET /random with one quote, picked at random from its own list, as JSON
// {"_id":"...","content":"...","author":"..."}; every other request gets 404.
// Run: QuoteServer.start(port) in code (port 0 picks a free one), or main [port] (default 8089).
package com.welvetia.threegoodthings.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

class QuoteServer private constructor(private val server: HttpServer) {

    val baseUrl: String = "http://127.0.0.1:${server.address.port}/"

    fun stop() {
        server.stop(0)
    }

    companion object {
        private val QUOTES = listOf(
            Triple("q1", "Little by little, one travels far.", "Spanish proverb"),
            Triple("q2", "A smooth sea never made a skilled sailor.", "English proverb"),
            Triple("q3", "Gratitude is the memory of the heart.", "French proverb"),
            Triple("q4", "After the rain comes the sunshine.", "Proverb"),
            Triple("q5", "Many hands make light work.", "English proverb"),
            Triple("q6", "When you drink water, remember the spring.", "Chinese proverb"),
            Triple("q7", "Fall seven times, stand up eight.", "Japanese proverb"),
            Triple("q8", "Where there is a will, there is a way.", "English proverb"),
            Triple("q9", "Well begun is half done.", "Aristotle"),
            Triple("q10", "A journey of a thousand miles begins with a single step.", "Laozi"),
        )

        fun start(port: Int = 0): QuoteServer {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            server.createContext("/") { exchange -> handle(exchange) }
            server.start()
            return QuoteServer(server)
        }

        private fun handle(exchange: HttpExchange) {
            exchange.use {
                if (it.requestMethod == "GET" && it.requestURI.path == "/random") {
                    val (id, content, author) = QUOTES.random()
                    val body = """{"_id":"$id","content":"$content","author":"$author"}""".toByteArray()
                    it.responseHeaders.set("Content-Type", "application/json")
                    it.sendResponseHeaders(200, body.size.toLong())
                    it.responseBody.write(body)
                } else {
                    it.sendResponseHeaders(404, -1)
                }
            }
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 8089)
            println(server.baseUrl)
            Thread.currentThread().join()
        }
    }
}
