/*
 * Holds one fixed web page address as a compile-time string constant.
 */
package com.galmelix.client.e2

object E2Url {

    const val SUMMER_VOCATION_AWARD_2021 = "https://gallery.example/ig-ui/app/202106summer/index.html"
}
