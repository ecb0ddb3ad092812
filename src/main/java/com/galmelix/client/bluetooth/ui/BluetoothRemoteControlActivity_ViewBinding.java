/*
 * Wires a remote-control screen's views to its activity. The constructor looks up two text views
 * and fifteen buttons by id, stores them in the activity's fields, and gives each button a
 * debounced click listener that calls the matching activity method. The button views are also kept
 * here so that unbind can detach their listeners later. Binding happens once, in the constructor.
 * unbind can then be called once, and it reverses both the field assignments and the listeners.
 */
package com.galmelix.client.bluetooth.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelix.client.R;

public class BluetoothRemoteControlActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private BluetoothRemoteControlActivity target;

  /**
   * Each ...ViewRef keeps one button's view so unbind can still clear its listener after the
   * activity's own Button fields have been nulled.
   */
  private View powerViewRef;
  private View connectViewRef;
  private View blueOkViewRef;
  private View orientationLeftViewRef;
  private View orientationRightViewRef;
  private View orientationUpViewRef;
  private View orientationDownViewRef;
  private View infoViewRef;
  private View menuViewRef;
  private View backViewRef;
  private View hdmiViewRef;
  private View deleteViewRef;
  private View igViewRef;
  private View volumeDownViewRef;
  private View volumeUpViewRef;

  /**
   * Binds against the activity's whole window decor view, so every id below must already be
   * present there; call this after the layout is set.
   */
  public BluetoothRemoteControlActivity_ViewBinding(BluetoothRemoteControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws an IllegalStateException, using the given description string, when the
   * id is missing from source. castView fails the same way when the view is not the requested
   * type. A layout change that drops or retypes one of these ids therefore stops binding here
   * rather than leaving a null field.
   */
  public BluetoothRemoteControlActivity_ViewBinding(final BluetoothRemoteControlActivity target,
      View source) {
    this.target = target;

    View view;
    // mDeviceNameTv gets no click listener, so it has no ViewRef field, and unbind only nulls it.
    target.mDeviceNameTv = Utils.findRequiredViewAsType(source, R.id.deviceNameTv, "field 'mDeviceNameTv'", TextView.class);
    // The same found view is cast into the field, kept in powerViewRef and given the listener, so
    // the field and the click target are always the same button.
    view = Utils.findRequiredView(source, R.id.powerBtn, "field 'mPowerBtn' and method 'power'");
    target.mPowerBtn = Utils.castView(view, R.id.powerBtn, "field 'mPowerBtn'", Button.class);
    powerViewRef = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been re-enabled on the main thread. Rapid repeated taps on this button or on the others
    // below therefore give one call rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.power();
      }
    });
    view = Utils.findRequiredView(source, R.id.connectBtn, "field 'mConnectBtn' and method 'connect'");
    target.mConnectBtn = Utils.castView(view, R.id.connectBtn, "field 'mConnectBtn'", Button.class);
    connectViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.connect();
      }
    });
    view = Utils.findRequiredView(source, R.id.blueOkBtn, "field 'mBlueOkBtn' and method 'confirm'");
    target.mBlueOkBtn = Utils.castView(view, R.id.blueOkBtn, "field 'mBlueOkBtn'", Button.class);
    blueOkViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.orientationLeftBtn, "field 'mOrientationLeftBtn' and method 'left'");
    target.mOrientationLeftBtn = Utils.castView(view, R.id.orientationLeftBtn, "field 'mOrientationLeftBtn'", Button.class);
    orientationLeftViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.left();
      }
    });
    view = Utils.findRequiredView(source, R.id.orientationRightBtn, "field 'mOrientationRightBtn' and method 'right'");
    target.mOrientationRightBtn = Utils.castView(view, R.id.orientationRightBtn, "field 'mOrientationRightBtn'", Button.class);
    orientationRightViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.right();
      }
    });
    view = Utils.findRequiredView(source, R.id.orientationUpBtn, "field 'mOrientationUpBtn' and method 'up'");
    target.mOrientationUpBtn = Utils.castView(view, R.id.orientationUpBtn, "field 'mOrientationUpBtn'", Button.class);
    orientationUpViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.up();
      }
    });
    view = Utils.findRequiredView(source, R.id.orientationDownBtn, "field 'mOrientationDownBtn' and method 'down'");
    target.mOrientationDownBtn = Utils.castView(view, R.id.orientationDownBtn, "field 'mOrientationDownBtn'", Button.class);
    orientationDownViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.down();
      }
    });
    view = Utils.findRequiredView(source, R.id.infoBtn, "field 'mInfoBtn' and method 'info'");
    target.mInfoBtn = Utils.castView(view, R.id.infoBtn, "field 'mInfoBtn'", Button.class);
    infoViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.info();
      }
    });
    view = Utils.findRequiredView(source, R.id.menuBtn, "field 'mMenuBtn' and method 'menu'");
    target.mMenuBtn = Utils.castView(view, R.id.menuBtn, "field 'mMenuBtn'", Button.class);
    menuViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menu();
      }
    });
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'mBackBtn' and method 'back'");
    target.mBackBtn = Utils.castView(view, R.id.backBtn, "field 'mBackBtn'", Button.class);
    backViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.HDMIBtn, "field 'mHDMIBtn' and method 'hdmi'");
    target.mHDMIBtn = Utils.castView(view, R.id.HDMIBtn, "field 'mHDMIBtn'", Button.class);
    hdmiViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hdmi();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteBtn, "field 'mDeleteBtn' and method 'delete'");
    target.mDeleteBtn = Utils.castView(view, R.id.deleteBtn, "field 'mDeleteBtn'", Button.class);
    deleteViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.igBtn, "field 'mIgBtn' and method 'iG'");
    target.mIgBtn = Utils.castView(view, R.id.igBtn, "field 'mIgBtn'", Button.class);
    igViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iG();
      }
    });
    view = Utils.findRequiredView(source, R.id.volumeDownBtn, "field 'mVolumeDownBtn' and method 'downVolume'");
    target.mVolumeDownBtn = Utils.castView(view, R.id.volumeDownBtn, "field 'mVolumeDownBtn'", Button.class);
    volumeDownViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.downVolume();
      }
    });
    view = Utils.findRequiredView(source, R.id.volumeUpBtn, "field 'mVolumeUpBtn' and method 'upVolume'");
    target.mVolumeUpBtn = Utils.castView(view, R.id.volumeUpBtn, "field 'mVolumeUpBtn'", Button.class);
    volumeUpViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upVolume();
      }
    });
    // mButtonBack is bound as a TextView with no listener, separate from mBackBtn above, which
    // calls back(). unbind nulls it, but there is no ViewRef to clear.
    target.mButtonBack = Utils.findRequiredViewAsType(source, R.id.buttonBack, "field 'mButtonBack'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field before any other work makes a second call
    // throw instead of clearing everything twice.
    BluetoothRemoteControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer references the views, and any of its code
    // that reads these fields afterwards sees null.
    target.mDeviceNameTv = null;
    target.mPowerBtn = null;
    target.mConnectBtn = null;
    target.mBlueOkBtn = null;
    target.mOrientationLeftBtn = null;
    target.mOrientationRightBtn = null;
    target.mOrientationUpBtn = null;
    target.mOrientationDownBtn = null;
    target.mInfoBtn = null;
    target.mMenuBtn = null;
    target.mBackBtn = null;
    target.mHDMIBtn = null;
    target.mDeleteBtn = null;
    target.mIgBtn = null;
    target.mVolumeDownBtn = null;
    target.mVolumeUpBtn = null;
    target.mButtonBack = null;

    // Each listener is an anonymous class that captures target. Removing it from its view is what
    // drops the view's reference to the activity, and nulling the ref drops this binding's hold on
    // the view.
    powerViewRef.setOnClickListener(null);
    powerViewRef = null;
    connectViewRef.setOnClickListener(null);
    connectViewRef = null;
    blueOkViewRef.setOnClickListener(null);
    blueOkViewRef = null;
    orientationLeftViewRef.setOnClickListener(null);
    orientationLeftViewRef = null;
    orientationRightViewRef.setOnClickListener(null);
    orientationRightViewRef = null;
    orientationUpViewRef.setOnClickListener(null);
    orientationUpViewRef = null;
    orientationDownViewRef.setOnClickListener(null);
    orientationDownViewRef = null;
    infoViewRef.setOnClickListener(null);
    infoViewRef = null;
    menuViewRef.setOnClickListener(null);
    menuViewRef = null;
    backViewRef.setOnClickListener(null);
    backViewRef = null;
    hdmiViewRef.setOnClickListener(null);
    hdmiViewRef = null;
    deleteViewRef.setOnClickListener(null);
    deleteViewRef = null;
    igViewRef.setOnClickListener(null);
    igViewRef = null;
    volumeDownViewRef.setOnClickListener(null);
    volumeDownViewRef = null;
    volumeUpViewRef.setOnClickListener(null);
    volumeUpViewRef = null;
  }
}
