/*
 * Declares a ViewModel subclass with no fields or methods, so it holds no state.
 */
package com.galmelix.client.mvvm_homemall.viewmodel;

import androidx.lifecycle.ViewModel;

public class HomePictureBookViewModel extends ViewModel {
}
