/*
 * Declares a class built from two integer sort codes, order-by and date order.
 */
package com.galmelix.client.e2.viewmodel

class E2ContentSortBean (orderByNum: Int, orderDateNum: Int)
