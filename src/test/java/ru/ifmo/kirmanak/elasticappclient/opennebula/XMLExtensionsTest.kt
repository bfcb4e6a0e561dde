/*
 * Checks the reply helpers against one fixed VM reply: an error reply becomes AppClientException
 * with the server's text, success parses to its root element, and XPath reads return counts,
 * numbers and strings.
 */
package ru.ifmo.kirmanak.elasticappclient.opennebula

import org.junit.Assert.*
import org.junit.Test
import org.opennebula.client.OneResponse
import org.xml.sax.SAXParseException
import ru.ifmo.kirmanak.elasticappclient.AppClientException

class XMLExtensionsTest {
    /**
     * Two NIC elements, the first empty, so NIC[2]/IP reads b.
     */
    private val vm = OneResponse(false, "<VM><ID>7</ID><NIC/><NIC><IP>b</IP></NIC></VM>")

    @Test
    fun errorReplyThrows() {
        assertSame(vm, throwIfError(vm))
        val e = assertThrows(AppClientException::class.java) { getRootElement(OneResponse(true, "no VM")) }
        assertEquals("no VM", e.message)
    }

    @Test(expected = SAXParseException::class)
    fun replyParsesAndDoctypeIsRefused() {
        assertEquals("VM", getRootElement(vm).tagName)
        // Must throw for the declared SAXParseException to pass.
        getRootElement(OneResponse(false, "<!DOCTYPE VM><VM/>"))
    }

    @Test
    fun xpathQueries() {
        val root = getRootElement(vm)
        assertEquals(2, getNodeList(root, "NIC").length)
        assertEquals(7.0, getNumber(root, "ID"), 0.0)
        // A missing element reads as NaN; JUnit treats NaN as equal to NaN.
        assertEquals(Double.NaN, getNumber(root, "CPU"), 0.0)
        assertEquals("b", getString(root, "NIC[2]/IP"))
        assertEquals("", getString(root, "NAME"))
    }
}
