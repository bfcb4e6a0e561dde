// Stand-in for the OpenNebula Java client's reply, which no reachable registry serves.
package org.opennebula.client

/** A success with its XML, or an error with the server's text. */
class OneResponse(val isError: Boolean, private val text: String) {
    val message get() = if (isError) "" else text
    val errorMessage get() = if (isError) text else ""
}
