/*
 * Adds no members of its own and reuses RecordHeadBean with its sort flag.
 */
package com.galmelix.client.main.model.record;

public class RecordManageBean extends RecordHeadBean {
}
