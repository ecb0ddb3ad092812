/*
 * Lets an activity supply its own title for tracking records.
 */
package com.galmelix.trackingsdk.trackinginterface

interface ITrackingActivity {
    fun getTrackingTitle():String
}
