/*
 * Three program modes as plain enum constants, with no data attached.
 */
package com.galmelix.client.cms.ui.adapter

enum class ProgramType {
    NONE,
    SELECT,
    SELECT_WITHOUT_EXPIRED
}
