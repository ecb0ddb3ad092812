package com.google.android.gms.appindexing;

public final class R {

    private R() {}

    /**
     * Attribute values
     */
    public static final class attr {
		public static final int buttonSize = 2130968706;
		
		public static final int circleCrop = 2130968756;
		
		public static final int colorScheme = 2130968794;
		
		public static final int imageAspectRatio = 2130968982;
		
		/**
		 * Used with the aspect ratio of the image to specify that the width and height should be adjusted by modifying the smaller dimension to match the aspect ratio specified by imageAspectRatio. This also ensures that if none of the dimensions are defined manually, the smaller will be zero. This is critical when the larger dimension is fixed, but the smaller dimensions is determined by the layout algorithm.
		 */
		public static final int imageAspectRatioAdjust = 2130968983;
		
		public static final int scopeUris = 2130969265;
		
		private attr() {}
	}
	/**
	 * Color values
	 */
	public static final class color {
		public static final int common_action_bar_splitter = 2131099859;
		
		public static final int common_google_signin_btn_text_dark = 2131099860;
		
		public static final int common_google_signin_btn_text_dark_default = 2131099861;
		
		public static final int common_google_signin_btn_text_dark_disabled = 2131099862;
		
		public static final int common_google_signin_btn_text_dark_focused = 2131099863;
		
		public static final int common_google_signin_btn_text_dark_pressed = 2131099864;
		
		public static final int common_google_signin_btn_text_light = 2131099865;
		
		public static final int common_google_signin_btn_text_light_default = 2131099866;
		
		public static final int common_google_signin_btn_text_light_disabled = 2131099867;
		
		public static final int common_google_signin_btn_text_light_focused = 2131099868;
		
		public static final int common_google_signin_btn_text_light_pressed = 2131099869;
		
		public static final int common_plus_signin_btn_text_dark = 2131099870;
		
		public static final int common_plus_signin_btn_text_dark_default = 2131099871;
		
		public static final int common_plus_signin_btn_text_dark_disabled = 2131099872;
		
		public static final int common_plus_signin_btn_text_dark_focused = 2131099873;
		
		public static final int common_plus_signin_btn_text_dark_pressed = 2131099874;
		
		public static final int common_plus_signin_btn_text_light = 2131099875;
		
		public static final int common_plus_signin_btn_text_light_default = 2131099876;
		
		public static final int common_plus_signin_btn_text_light_disabled = 2131099877;
		
		public static final int common_plus_signin_btn_text_light_focused = 2131099878;
		
		public static final int common_plus_signin_btn_text_light_pressed = 2131099879;
		
		private color() {}
	}
	/**
	 * Drawable values
	 */
	public static final class drawable {
		public static final int common_full_open_on_phone = 2131231118;
		
		public static final int common_google_signin_btn_icon_dark = 2131231119;
		
		public static final int common_google_signin_btn_icon_dark_disabled = 2131231120;
		
		public static final int common_google_signin_btn_icon_dark_focused = 2131231121;
		
		public static final int common_google_signin_btn_icon_dark_normal = 2131231122;
		
		public static final int common_google_signin_btn_icon_dark_pressed = 2131231123;
		
		public static final int common_google_signin_btn_icon_light = 2131231124;
		
		public static final int common_google_signin_btn_icon_light_disabled = 2131231125;
		
		public static final int common_google_signin_btn_icon_light_focused = 2131231126;
		
		public static final int common_google_signin_btn_icon_light_normal = 2131231127;
		
		public static final int common_google_signin_btn_icon_light_pressed = 2131231128;
		
		public static final int common_google_signin_btn_text_dark = 2131231129;
		
		public static final int common_google_signin_btn_text_dark_disabled = 2131231130;
		
		public static final int common_google_signin_btn_text_dark_focused = 2131231131;
		
		public static final int common_google_signin_btn_text_dark_normal = 2131231132;
		
		public static final int common_google_signin_btn_text_dark_pressed = 2131231133;
		
		public static final int common_google_signin_btn_text_light = 2131231134;
		
		public static final int common_google_signin_btn_text_light_disabled = 2131231135;
		
		public static final int common_google_signin_btn_text_light_focused = 2131231136;
		
		public static final int common_google_signin_btn_text_light_normal = 2131231137;
		
		public static final int common_google_signin_btn_text_light_pressed = 2131231138;
		
		public static final int common_ic_googleplayservices = 2131231139;
		
		public static final int common_plus_signin_btn_icon_dark = 2131231140;
		
		public static final int common_plus_signin_btn_icon_dark_disabled = 2131231141;
		
		public static final int common_plus_signin_btn_icon_dark_focused = 2131231142;
		
		public static final int common_plus_signin_btn_icon_dark_normal = 2131231143;
		
		public static final int common_plus_signin_btn_icon_dark_pressed = 2131231144;
		
		public static final int common_plus_signin_btn_icon_light = 2131231145;
		
		public static final int common_plus_signin_btn_icon_light_disabled = 2131231146;
		
		public static final int common_plus_signin_btn_icon_light_focused = 2131231147;
		
		public static final int common_plus_signin_btn_icon_light_normal = 2131231148;
		
		public static final int common_plus_signin_btn_icon_light_pressed = 2131231149;
		
		public static final int common_plus_signin_btn_text_dark = 2131231150;
		
		public static final int common_plus_signin_btn_text_dark_disabled = 2131231151;
		
		public static final int common_plus_signin_btn_text_dark_focused = 2131231152;
		
		public static final int common_plus_signin_btn_text_dark_normal = 2131231153;
		
		public static final int common_plus_signin_btn_text_dark_pressed = 2131231154;
		
		public static final int common_plus_signin_btn_text_light = 2131231155;
		
		public static final int common_plus_signin_btn_text_light_disabled = 2131231156;
		
		public static final int common_plus_signin_btn_text_light_focused = 2131231157;
		
		public static final int common_plus_signin_btn_text_light_normal = 2131231158;
		
		public static final int common_plus_signin_btn_text_light_pressed = 2131231159;
		
		private drawable() {}
	}
	/**
	 * ID values
	 */
	public static final class id {
		public static final int adjust_height = 2131296425;
		
		public static final int adjust_width = 2131296426;
		
		public static final int auto = 2131296510;
		
		public static final int dark = 2131297150;
		
		public static final int icon_only = 2131297763;
		
		public static final int light = 2131298182;
		
		public static final int match_parent = 2131298283;
		
		public static final int none = 2131298470;
		
		public static final int normal = 2131298471;
		
		public static final int slide = 2131299127;
		
		public static final int standard = 2131299157;
		
		public static final int test = 2131299233;
		
		public static final int wide = 2131299951;
		
		public static final int wrap_content = 2131300017;
		
		private id() {}
	}
	/**
	 * Integer values
	 */
	public static final class integer {
		public static final int google_play_services_version = 2131361808;
		
		private integer() {}
	}
	/**
	 * String values
	 */
	public static final class string {
		public static final int auth_google_play_services_client_facebook_display_name = 2131820769;
		
		public static final int auth_google_play_services_client_google_display_name = 2131820770;
		
		public static final int common_google_play_services_api_unavailable_text = 2131821240;
		
		public static final int common_google_play_services_enable_button = 2131821241;
		
		public static final int common_google_play_services_enable_text = 2131821242;
		
		public static final int common_google_play_services_enable_title = 2131821243;
		
		public static final int common_google_play_services_install_button = 2131821244;
		
		public static final int common_google_play_services_install_text_phone = 2131821245;
		
		public static final int common_google_play_services_install_text_tablet = 2131821246;
		
		public static final int common_google_play_services_install_title = 2131821247;
		
		public static final int common_google_play_services_invalid_account_text = 2131821248;
		
		public static final int common_google_play_services_invalid_account_title = 2131821249;
		
		public static final int common_google_play_services_network_error_text = 2131821250;
		
		public static final int common_google_play_services_network_error_title = 2131821251;
		
		public static final int common_google_play_services_notification_ticker = 2131821252;
		
		public static final int common_google_play_services_restricted_profile_text = 2131821253;
		
		public static final int common_google_play_services_restricted_profile_title = 2131821254;
		
		public static final int common_google_play_services_sign_in_failed_text = 2131821255;
		
		public static final int common_google_play_services_sign_in_failed_title = 2131821256;
		
		public static final int common_google_play_services_unknown_issue = 2131821257;
		
		public static final int common_google_play_services_unsupported_text = 2131821258;
		
		public static final int common_google_play_services_unsupported_title = 2131821259;
		
		public static final int common_google_play_services_update_button = 2131821260;
		
		public static final int common_google_play_services_update_text = 2131821261;
		
		public static final int common_google_play_services_update_title = 2131821262;
		
		public static final int common_google_play_services_updating_text = 2131821263;
		
		public static final int common_google_play_services_updating_title = 2131821264;
		
		public static final int common_google_play_services_wear_update_text = 2131821265;
		
		public static final int common_open_on_phone = 2131821268;
		
		public static final int common_signin_button_text = 2131821270;
		
		public static final int common_signin_button_text_long = 2131821271;
		
		private string() {}
	}
	/**
	 * Styleable values
	 * <p>Contains 2 array(s).</p>
	 */
	public static final class styleable {
		/**
		 * Attributes that can be used with a LoadingImageView.
		 * <p>Includes the following attribute(s):</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 *   <th>attribute</th>
		 *   <th>description</th>
		 * </tr>
		 * <tr><td><code>{@link #LoadingImageView_circleCrop circleCrop}</code></td><td></td></tr>
		 * <tr><td><code>{@link #LoadingImageView_imageAspectRatio imageAspectRatio}</code></td><td>Used with the aspect ratio of the image to specify how the layout should scale up or down to make the image appear the proper size.</td></tr>
		 * <tr><td><code>{@link #LoadingImageView_imageAspectRatioAdjust imageAspectRatioAdjust}</code></td><td>Used with the aspect ratio of the image to specify that the width and height should be adjusted by modifying the smaller dimension to match the aspect ratio specified by imageAspectRatio.</td></tr>
		 * </table>
		 * @see #LoadingImageView_circleCrop
		 * @see #LoadingImageView_imageAspectRatio
		 * @see #LoadingImageView_imageAspectRatioAdjust
		 */
		public static final int[] LoadingImageView = {
			2130968756, 2130968982, 2130968983
		};
		/**
		 * <p>This symbol is the offset where the {@link com.google.android.gms.appindexing.R.attr#circleCrop}
		 * attribute's value can be found in the {@link #LoadingImageView} array.
		 * @attr name circleCrop
		 */
		public static final int LoadingImageView_circleCrop = 0;
		/**
		 * <p>Used with the aspect ratio of the image to specify how the layout should scale up or down to make the image appear the proper size. If the aspect ratio of the image is known, you are encouraged to use this attribute to make the layout algorithm predetermine the resulting dimensions. Otherwise, the layout algorithm will have to wait until the image is actually loaded. In order to better utilize this information, and optimize performance, the value should be specified manually in XML.</p>
		 * <p>This symbol is the offset where the {@link com.google.android.gms.appindexing.R.attr#imageAspectRatio}
		 * attribute's value can be found in the {@link #LoadingImageView} array.
		 * @attr name imageAspectRatio
		 */
		public static final int LoadingImageView_imageAspectRatio = 1;
		/**
		 * <p>Used with the aspect ratio of the image to specify that the width and height should be adjusted by modifying the smaller dimension to match the aspect ratio specified by imageAspectRatio. This also ensures that if none of the dimensions are defined manually, the smaller will be zero. This is critical when the larger dimension is fixed, but the smaller dimensions is determined by the layout algorithm.</p>
		 * <p>This symbol is the offset where the {@link com.google.android.gms.appindexing.R.attr#imageAspectRatioAdjust}
		 * attribute's value can be found in the {@link #LoadingImageView} array.
		 * @attr name imageAspectRatioAdjust
		 */
		public static final int LoadingImageView_imageAspectRatioAdjust = 2;
		/**
		 * Attributes that can be used with a SignInButton.
		 * <p>Includes the following attribute(s):</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 *   <th>attribute</th>
		 *   <th>description</th>
		 * </tr>
		 * <tr><td><code>{@link #SignInButton_buttonSize buttonSize}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SignInButton_colorScheme colorScheme}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SignInButton_scopeUris scopeUris}</code></td><td></td></tr>
		 * </table>
		 * @see #SignInButton_buttonSize
		 * @see #SignInButton_colorScheme
		 * @see #SignInButton_scopeUris
		 */
		public static final int[] SignInButton = {
			2130968706, 2130968794, 2130969265
		};
		/**
		 * <p>This symbol is the offset where the {@link com.google.android.gms.appindexing.R.attr#buttonSize}
		 * attribute's value can be found in the {@link #SignInButton} array.
		 * @attr name buttonSize
		 */
		public static final int SignInButton_buttonSize = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.google.android.gms.appindexing.R.attr#colorScheme}
		 * attribute's value can be found in the {@link #SignInButton} array.
		 * @attr name colorScheme
		 */
		public static final int SignInButton_colorScheme = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.google.android.gms.appindexing.R.attr#scopeUris}
		 * attribute's value can be found in the {@link #SignInButton} array.
		 * @attr name scopeUris
		 */
		public static final int SignInButton_scopeUris = 2;

		private styleable() {}
	};
}
