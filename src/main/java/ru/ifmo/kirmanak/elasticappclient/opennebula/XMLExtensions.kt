/*
 * Turns OpenNebula responses into XML: throwIfError rejects error responses, getRootElement parses
 * the message text into a DOM root, and the get helpers run XPath expressions against nodes of
 * that tree. One lazily built parser and one XPath evaluator are shared by every receiver.
 */
package ru.ifmo.kirmanak.elasticappclient.opennebula

import java.io.ByteArrayInputStream
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.xpath.XPath
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory

import org.opennebula.client.OneResponse
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList

import ru.ifmo.kirmanak.elasticappclient.AppClientException

val Any.xpath: XPath by lazy { XPathFactory.newInstance().newXPath() }

val Any.docBuilder: DocumentBuilder by lazy {
    DocumentBuilderFactory.newInstance().apply {
        // Responses come from a remote server, so DTDs and external entities are refused
        runCatching { setFeature("http://apache.org/xml/features/disallow-doctype-decl", true) }
        // If the parser rejects the feature above, runCatching swallows the failure and only this
        // setting still applies.
        isExpandEntityReferences = false
    }.newDocumentBuilder()
}

fun throwIfError(response: OneResponse): OneResponse {
    if (response.isError) {
        throw AppClientException(response.errorMessage)
    }
    return response
}

/**
 * The message is encoded as UTF-8 bytes before parsing.
 */
fun Any.getRootElement(response: OneResponse): Element {
    val message = throwIfError(response).message
    val stream = ByteArrayInputStream(message.toByteArray(Charsets.UTF_8))
    return docBuilder.parse(stream).documentElement
}

fun Any.getNodeList(node: Node, expression: String): NodeList {
    return xpath.evaluate(expression, node, XPathConstants.NODESET) as NodeList
}

/**
 * Per XPath number conversion, a missing or non-numeric match yields NaN rather than an exception.
 */
fun Any.getNumber(node: Node, expression: String): Double {
    return xpath.evaluate(expression, node, XPathConstants.NUMBER) as Double
}

fun Any.getString(node: Node, expression: String): String {
    return xpath.evaluate(expression, node, XPathConstants.STRING) as String
}
