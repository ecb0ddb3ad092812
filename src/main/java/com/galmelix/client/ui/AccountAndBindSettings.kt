package com.galmelix.client.ui

const val USER_BIND_PHONE = 1
