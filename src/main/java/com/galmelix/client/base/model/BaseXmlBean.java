/*
 * An empty BaseObservable subclass, so data-binding beans can share one observable base type.
 */
package com.galmelix.client.base.model;

import androidx.databinding.BaseObservable;

public class BaseXmlBean extends BaseObservable {
}
