package com.galmelix.client.cms.bean

/**
 * The content of a scanned QR code, checked by the CMS server.
 */
class QrCodeCheckReq(var content: String)
