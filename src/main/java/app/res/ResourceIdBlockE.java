package app.res;

/**
 * Each constant's name is its own value written in hex, so a name and its number must always be
 * changed together. For example, ID_7F0C011C is 0x7F000000 (2130706432) plus 0x0C0000 (786432)
 * plus 0x11C (284), which gives 2131493148. Every value in this class shares the top two bytes
 * 0x7F0C and differs only in the low 16 bits, from 0x011C to 0x01A1.
 */
public final class ResourceIdBlockE {
	/**
	 * These are compile-time constants, so Java copies the number into every class that reads it.
	 * After changing a value, recompile all users, or they keep the old number. Because they are
	 * constants, they can also be used as switch case labels.
	 */
	public static final int ID_7F0C011C = 2131493148;
	public static final int ID_7F0C0153 = 2131493203;
	public static final int ID_7F0C0187 = 2131493255;
	public static final int ID_7F0C011D = 2131493149;
	public static final int ID_7F0C0154 = 2131493204;
	public static final int ID_7F0C0188 = 2131493256;
	public static final int ID_7F0C011E = 2131493150;
	public static final int ID_7F0C0155 = 2131493205;
	public static final int ID_7F0C0189 = 2131493257;
	public static final int ID_7F0C011F = 2131493151;
	public static final int ID_7F0C0156 = 2131493206;
	public static final int ID_7F0C018B = 2131493259;
	public static final int ID_7F0C0120 = 2131493152;
	public static final int ID_7F0C0157 = 2131493207;
	public static final int ID_7F0C018C = 2131493260;
	public static final int ID_7F0C0121 = 2131493153;
	public static final int ID_7F0C0158 = 2131493208;
	public static final int ID_7F0C018D = 2131493261;
	/**
	 * The range has gaps, such as 0x0122 between 0x0121 and 0x0123. Code must not assume that
	 * every ID in the span has a field, or step through them by adding one.
	 */
	public static final int ID_7F0C0123 = 2131493155;
	public static final int ID_7F0C0159 = 2131493209;
	public static final int ID_7F0C018E = 2131493262;
	public static final int ID_7F0C0124 = 2131493156;
	public static final int ID_7F0C015A = 2131493210;
	public static final int ID_7F0C018F = 2131493263;
	public static final int ID_7F0C0125 = 2131493157;
	public static final int ID_7F0C015B = 2131493211;
	public static final int ID_7F0C0190 = 2131493264;
	public static final int ID_7F0C0126 = 2131493158;
	public static final int ID_7F0C015C = 2131493212;
	public static final int ID_7F0C0191 = 2131493265;
	public static final int ID_7F0C0127 = 2131493159;
	public static final int ID_7F0C015D = 2131493213;
	public static final int ID_7F0C0192 = 2131493266;
	public static final int ID_7F0C0128 = 2131493160;
	public static final int ID_7F0C015E = 2131493214;
	public static final int ID_7F0C0193 = 2131493267;
	public static final int ID_7F0C0129 = 2131493161;
	public static final int ID_7F0C015F = 2131493215;
	public static final int ID_7F0C0194 = 2131493268;
	public static final int ID_7F0C012A = 2131493162;
	public static final int ID_7F0C0160 = 2131493216;
	public static final int ID_7F0C0195 = 2131493269;
	public static final int ID_7F0C012B = 2131493163;
	public static final int ID_7F0C0161 = 2131493217;
	public static final int ID_7F0C0196 = 2131493270;
	public static final int ID_7F0C012C = 2131493164;
	public static final int ID_7F0C0162 = 2131493218;
	public static final int ID_7F0C0197 = 2131493271;
	public static final int ID_7F0C012D = 2131493165;
	public static final int ID_7F0C0163 = 2131493219;
	public static final int ID_7F0C0198 = 2131493272;
	public static final int ID_7F0C012E = 2131493166;
	public static final int ID_7F0C0164 = 2131493220;
	public static final int ID_7F0C0199 = 2131493273;
	public static final int ID_7F0C012F = 2131493167;
	public static final int ID_7F0C0165 = 2131493221;
	public static final int ID_7F0C019A = 2131493274;
	public static final int ID_7F0C0130 = 2131493168;
	public static final int ID_7F0C0166 = 2131493222;
	public static final int ID_7F0C019C = 2131493276;
	public static final int ID_7F0C0131 = 2131493169;
	public static final int ID_7F0C0167 = 2131493223;
	public static final int ID_7F0C019D = 2131493277;
	public static final int ID_7F0C0132 = 2131493170;
	public static final int ID_7F0C0168 = 2131493224;
	public static final int ID_7F0C019E = 2131493278;
	public static final int ID_7F0C0133 = 2131493171;
	public static final int ID_7F0C0169 = 2131493225;
	public static final int ID_7F0C019F = 2131493279;
	public static final int ID_7F0C0134 = 2131493172;
	public static final int ID_7F0C016A = 2131493226;
	public static final int ID_7F0C01A0 = 2131493280;
	public static final int ID_7F0C0135 = 2131493173;
	public static final int ID_7F0C016B = 2131493227;
	public static final int ID_7F0C01A1 = 2131493281;
	/**
	 * The third run of lines ended at 0x01A1 above. From here only the first two runs continue.
	 * Declaration order has no meaning for static constants, so these lines can be reordered or
	 * sorted freely.
	 */
	public static final int ID_7F0C0136 = 2131493174;
	public static final int ID_7F0C016C = 2131493228;
	public static final int ID_7F0C0137 = 2131493175;
	public static final int ID_7F0C016D = 2131493229;
	public static final int ID_7F0C0138 = 2131493176;
	public static final int ID_7F0C016E = 2131493230;
	public static final int ID_7F0C0139 = 2131493177;
	public static final int ID_7F0C016F = 2131493231;
	public static final int ID_7F0C013A = 2131493178;
	public static final int ID_7F0C0170 = 2131493232;
	public static final int ID_7F0C013B = 2131493179;
	public static final int ID_7F0C0171 = 2131493233;
	public static final int ID_7F0C013C = 2131493180;
	public static final int ID_7F0C0172 = 2131493234;
	public static final int ID_7F0C013D = 2131493181;
	public static final int ID_7F0C0173 = 2131493235;
	public static final int ID_7F0C013E = 2131493182;
	public static final int ID_7F0C0174 = 2131493236;
	public static final int ID_7F0C013F = 2131493183;
	public static final int ID_7F0C0175 = 2131493237;
	public static final int ID_7F0C0140 = 2131493184;
	public static final int ID_7F0C0176 = 2131493238;
	public static final int ID_7F0C0141 = 2131493185;
	public static final int ID_7F0C0177 = 2131493239;
	public static final int ID_7F0C0142 = 2131493186;
	public static final int ID_7F0C0178 = 2131493240;
	public static final int ID_7F0C0143 = 2131493187;
	public static final int ID_7F0C0179 = 2131493241;
	public static final int ID_7F0C0144 = 2131493188;
	public static final int ID_7F0C017A = 2131493242;
	public static final int ID_7F0C0146 = 2131493190;
	public static final int ID_7F0C017B = 2131493243;
	public static final int ID_7F0C0147 = 2131493191;
	public static final int ID_7F0C017C = 2131493244;
	public static final int ID_7F0C0148 = 2131493192;
	public static final int ID_7F0C017D = 2131493245;
	public static final int ID_7F0C0149 = 2131493193;
	public static final int ID_7F0C017E = 2131493246;
	public static final int ID_7F0C014A = 2131493194;
	public static final int ID_7F0C017F = 2131493247;
	public static final int ID_7F0C014B = 2131493195;
	public static final int ID_7F0C0180 = 2131493248;
	public static final int ID_7F0C014C = 2131493196;
	public static final int ID_7F0C0181 = 2131493249;
	public static final int ID_7F0C014D = 2131493197;
	public static final int ID_7F0C0182 = 2131493250;
	public static final int ID_7F0C014E = 2131493198;
	public static final int ID_7F0C0183 = 2131493251;
	public static final int ID_7F0C014F = 2131493199;
	public static final int ID_7F0C0184 = 2131493252;
	public static final int ID_7F0C0150 = 2131493200;
	public static final int ID_7F0C0185 = 2131493253;
	public static final int ID_7F0C0152 = 2131493202;
	public static final int ID_7F0C0186 = 2131493254;

	public static final int icp_sdk_fragment_set_user_password = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_set_user_password;
	public static final int icp_sdk_fragment_verify_graphic_lock_page = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_verify_graphic_lock_page;
	public static final int icp_sdk_fragment_set_user_code_and_password_page = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_set_user_code_and_password_page;
	public static final int icp_sdk_fragment_verify_sms_page = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_verify_sms_page;
	public static final int icp_sdk_fragment_set_graphic_lock_page = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_set_graphic_lock_page;
	public static final int icp_sdk_fragment_register_guide_page = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_register_guide_page;
	public static final int icp_sdk_fragment_register_minor_wait_page = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_register_minor_wait_page;
	public static final int icp_sdk_fragment_verify_security_blank_page = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_verify_security_blank_page;
	public static final int icp_sdk_fragment_register_minor_fail_page = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_register_minor_fail_page;
	public static final int icp_sdk_fragment_re_verify_id_page = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_re_verify_id_page;
	public static final int icp_sdk_fragment_login_page = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_login_page;
	public static final int icp_sdk_fragment_register_auth_identity_page = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_register_auth_identity_page;
    public static final int menuDialogLayout = tw.net.zalratec.m.openpoint.R.layout.fw_menu_dialog_layout;
    public static final int confirmDialogLayout = tw.net.zalratec.m.openpoint.R.layout.fw_confirm_dialog_layout;
}
