package ru.ifmo.kirmanak.elasticappclient.opennebula

import java.io.File
import org.opennebula.client.OneResponse

/** Prints what each XPath after the first argument reads from the reply saved in that file. */
object Example {
    @JvmStatic
    fun main(args: Array<String>) {
        val root = getRootElement(OneResponse(false, File(args[0]).readText()))
        args.drop(1).forEach { println("$it = ${getString(root, it)}") }
    }
}
