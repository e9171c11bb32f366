/*
 * Holds the customer service phone number as a single compile-time constant.
 */
package common

object BmConstants {
    const val CUSTOMER_SERVICE = "400-000-0000"
}
