package app.res;

/**
 * As in the other blocks, each name is its value in hex. For example, ID_7F10046C is 0x7F000000
 * (2130706432) plus 0x100000 (1048576) plus 0x46C (1132), which gives 2131756140. All values share
 * the top two bytes 0x7F10 and run from 0x046C to 0x0707. Every value is below Integer.MAX_VALUE,
 * so each fits a signed int as a positive number. Because the names are distinct and each equals
 * its value, no two fields share a number.
 */
public final class ResourceIdBlockF {
	/**
	 * The lines interleave five ascending runs, one starting near each of 0x046C, 0x0504, 0x05A2,
	 * 0x0658 and 0x06EA. Reading down a single column of the listing therefore does not give
	 * numeric order. Find a value by its name, not by its position.
	 */
	public static final int ID_7F10046C = 2131756140;
	public static final int ID_7F100504 = 2131756292;
	public static final int ID_7F1005A2 = 2131756450;
	public static final int ID_7F100658 = 2131756632;
	public static final int ID_7F1006EA = 2131756778;
	public static final int ID_7F10046D = 2131756141;
	public static final int ID_7F100505 = 2131756293;
	public static final int ID_7F1005A4 = 2131756452;
	public static final int ID_7F100664 = 2131756644;
	public static final int ID_7F1006EC = 2131756780;
	public static final int ID_7F10046E = 2131756142;
	public static final int ID_7F100512 = 2131756306;
	public static final int ID_7F1005A6 = 2131756454;
	public static final int ID_7F100666 = 2131756646;
	public static final int ID_7F1006ED = 2131756781;
	/**
	 * 0x046F is skipped between 0x046E and 0x0470. Gaps like this occur throughout, so the set is
	 * sparse. Do not derive a neighbouring ID by arithmetic on one of these fields, because the
	 * result may have no field here.
	 */
	public static final int ID_7F100470 = 2131756144;
	public static final int ID_7F100515 = 2131756309;
	public static final int ID_7F1005A8 = 2131756456;
	public static final int ID_7F10066A = 2131756650;
	public static final int ID_7F1006EF = 2131756783;
	public static final int ID_7F100471 = 2131756145;
	public static final int ID_7F10051F = 2131756319;
	public static final int ID_7F1005A9 = 2131756457;
	public static final int ID_7F10066B = 2131756651;
	public static final int ID_7F1006F0 = 2131756784;
	public static final int ID_7F100474 = 2131756148;
	public static final int ID_7F100521 = 2131756321;
	public static final int ID_7F1005AA = 2131756458;
	public static final int ID_7F10066C = 2131756652;
	public static final int ID_7F1006F2 = 2131756786;
	public static final int ID_7F100476 = 2131756150;
	public static final int ID_7F100523 = 2131756323;
	public static final int ID_7F1005B1 = 2131756465;
	public static final int ID_7F10066F = 2131756655;
	public static final int ID_7F1006F4 = 2131756788;
	public static final int ID_7F100478 = 2131756152;
	public static final int ID_7F100539 = 2131756345;
	public static final int ID_7F1005B2 = 2131756466;
	public static final int ID_7F100670 = 2131756656;
	public static final int ID_7F1006F7 = 2131756791;
	public static final int ID_7F100479 = 2131756153;
	public static final int ID_7F10053B = 2131756347;
	public static final int ID_7F1005B3 = 2131756467;
	public static final int ID_7F100671 = 2131756657;
	public static final int ID_7F1006F8 = 2131756792;
	public static final int ID_7F10047A = 2131756154;
	public static final int ID_7F10053D = 2131756349;
	public static final int ID_7F1005BB = 2131756475;
	public static final int ID_7F100672 = 2131756658;
	public static final int ID_7F1006F9 = 2131756793;
	public static final int ID_7F10047C = 2131756156;
	public static final int ID_7F10053E = 2131756350;
	public static final int ID_7F1005BC = 2131756476;
	public static final int ID_7F100673 = 2131756659;
	public static final int ID_7F100705 = 2131756805;
	/**
	 * The first run jumps from 0x047C to 0x048F. Larger holes like this sit inside the listed
	 * span, so the minimum and maximum values do not bound a dense range.
	 */
	public static final int ID_7F10048F = 2131756175;
	public static final int ID_7F10053F = 2131756351;
	public static final int ID_7F1005BD = 2131756477;
	public static final int ID_7F100674 = 2131756660;
	public static final int ID_7F100706 = 2131756806;
	public static final int ID_7F100490 = 2131756176;
	public static final int ID_7F100542 = 2131756354;
	public static final int ID_7F1005BE = 2131756478;
	public static final int ID_7F100675 = 2131756661;
	public static final int ID_7F100707 = 2131756807;
	public static final int ID_7F100491 = 2131756177;
	public static final int ID_7F100548 = 2131756360;
	public static final int ID_7F1005BF = 2131756479;
	public static final int ID_7F100676 = 2131756662;
	/**
	 * The fifth run ended at 0x0707 on the line above. From here each group of lines has four
	 * entries instead of five.
	 */
	public static final int ID_7F100492 = 2131756178;
	public static final int ID_7F10054A = 2131756362;
	public static final int ID_7F1005C0 = 2131756480;
	public static final int ID_7F100677 = 2131756663;
	public static final int ID_7F100493 = 2131756179;
	public static final int ID_7F10054B = 2131756363;
	public static final int ID_7F1005C1 = 2131756481;
	public static final int ID_7F100678 = 2131756664;
	public static final int ID_7F100494 = 2131756180;
	public static final int ID_7F100550 = 2131756368;
	public static final int ID_7F1005C2 = 2131756482;
	public static final int ID_7F10067A = 2131756666;
	public static final int ID_7F100495 = 2131756181;
	public static final int ID_7F10055C = 2131756380;
	public static final int ID_7F1005C3 = 2131756483;
	public static final int ID_7F10067B = 2131756667;
	public static final int ID_7F100496 = 2131756182;
	public static final int ID_7F10055D = 2131756381;
	public static final int ID_7F1005C4 = 2131756484;
	public static final int ID_7F10067C = 2131756668;
	public static final int ID_7F100497 = 2131756183;
	public static final int ID_7F10055E = 2131756382;
	public static final int ID_7F1005C5 = 2131756485;
	public static final int ID_7F10067F = 2131756671;
	public static final int ID_7F100498 = 2131756184;
	public static final int ID_7F10055F = 2131756383;
	public static final int ID_7F1005C9 = 2131756489;
	public static final int ID_7F100680 = 2131756672;
	public static final int ID_7F100499 = 2131756185;
	public static final int ID_7F100560 = 2131756384;
	public static final int ID_7F1005CA = 2131756490;
	public static final int ID_7F100681 = 2131756673;
	public static final int ID_7F10049A = 2131756186;
	public static final int ID_7F100562 = 2131756386;
	public static final int ID_7F1005CB = 2131756491;
	public static final int ID_7F100682 = 2131756674;
	public static final int ID_7F10049B = 2131756187;
	public static final int ID_7F100563 = 2131756387;
	public static final int ID_7F1005DE = 2131756510;
	public static final int ID_7F100685 = 2131756677;
	public static final int ID_7F10049C = 2131756188;
	public static final int ID_7F100564 = 2131756388;
	public static final int ID_7F1005E1 = 2131756513;
	public static final int ID_7F100686 = 2131756678;
	public static final int ID_7F10049D = 2131756189;
	public static final int ID_7F100566 = 2131756390;
	public static final int ID_7F1005E2 = 2131756514;
	public static final int ID_7F10068F = 2131756687;
	public static final int ID_7F10049E = 2131756190;
	public static final int ID_7F100567 = 2131756391;
	public static final int ID_7F1005E6 = 2131756518;
	public static final int ID_7F10069D = 2131756701;
	public static final int ID_7F10049F = 2131756191;
	public static final int ID_7F10056A = 2131756394;
	public static final int ID_7F1005F4 = 2131756532;
	public static final int ID_7F1006A0 = 2131756704;
	public static final int ID_7F1004A0 = 2131756192;
	public static final int ID_7F10056D = 2131756397;
	public static final int ID_7F100605 = 2131756549;
	public static final int ID_7F1006A5 = 2131756709;
	public static final int ID_7F1004A1 = 2131756193;
	public static final int ID_7F10056E = 2131756398;
	public static final int ID_7F100607 = 2131756551;
	public static final int ID_7F1006A6 = 2131756710;
	public static final int ID_7F1004A2 = 2131756194;
	public static final int ID_7F10056F = 2131756399;
	public static final int ID_7F100608 = 2131756552;
	public static final int ID_7F1006A7 = 2131756711;
	public static final int ID_7F1004A3 = 2131756195;
	public static final int ID_7F100570 = 2131756400;
	public static final int ID_7F100609 = 2131756553;
	public static final int ID_7F1006A9 = 2131756713;
	public static final int ID_7F1004A4 = 2131756196;
	public static final int ID_7F100571 = 2131756401;
	public static final int ID_7F10060B = 2131756555;
	public static final int ID_7F1006AA = 2131756714;
	public static final int ID_7F1004A5 = 2131756197;
	public static final int ID_7F100574 = 2131756404;
	public static final int ID_7F10060C = 2131756556;
	public static final int ID_7F1006AB = 2131756715;
	public static final int ID_7F1004A6 = 2131756198;
	public static final int ID_7F100575 = 2131756405;
	public static final int ID_7F10060D = 2131756557;
	public static final int ID_7F1006AC = 2131756716;
	public static final int ID_7F1004A7 = 2131756199;
	public static final int ID_7F100577 = 2131756407;
	public static final int ID_7F10060E = 2131756558;
	public static final int ID_7F1006AD = 2131756717;
	public static final int ID_7F1004A8 = 2131756200;
	public static final int ID_7F10057D = 2131756413;
	public static final int ID_7F100610 = 2131756560;
	public static final int ID_7F1006C7 = 2131756743;
	public static final int ID_7F1004AA = 2131756202;
	public static final int ID_7F100580 = 2131756416;
	public static final int ID_7F100611 = 2131756561;
	public static final int ID_7F1006C8 = 2131756744;
	public static final int ID_7F1004AB = 2131756203;
	public static final int ID_7F100583 = 2131756419;
	public static final int ID_7F100616 = 2131756566;
	public static final int ID_7F1006CA = 2131756746;
	public static final int ID_7F1004B0 = 2131756208;
	public static final int ID_7F100585 = 2131756421;
	public static final int ID_7F100617 = 2131756567;
	public static final int ID_7F1006CC = 2131756748;
	public static final int ID_7F1004B1 = 2131756209;
	public static final int ID_7F100586 = 2131756422;
	public static final int ID_7F100621 = 2131756577;
	public static final int ID_7F1006CD = 2131756749;
	public static final int ID_7F1004B2 = 2131756210;
	public static final int ID_7F100587 = 2131756423;
	public static final int ID_7F100622 = 2131756578;
	public static final int ID_7F1006CE = 2131756750;
	public static final int ID_7F1004B4 = 2131756212;
	public static final int ID_7F100588 = 2131756424;
	public static final int ID_7F100625 = 2131756581;
	public static final int ID_7F1006CF = 2131756751;
	public static final int ID_7F1004B5 = 2131756213;
	public static final int ID_7F100589 = 2131756425;
	public static final int ID_7F100626 = 2131756582;
	public static final int ID_7F1006D2 = 2131756754;
	public static final int ID_7F1004B6 = 2131756214;
	public static final int ID_7F10058A = 2131756426;
	public static final int ID_7F100627 = 2131756583;
	public static final int ID_7F1006D9 = 2131756761;
	public static final int ID_7F1004B7 = 2131756215;
	public static final int ID_7F10058B = 2131756427;
	public static final int ID_7F10062A = 2131756586;
	public static final int ID_7F1006DA = 2131756762;
	public static final int ID_7F1004B8 = 2131756216;
	public static final int ID_7F100591 = 2131756433;
	public static final int ID_7F10062B = 2131756587;
	public static final int ID_7F1006DB = 2131756763;
	/**
	 * The first run jumps from 0x04B8 straight to 0x04E8, the largest hole in that run.
	 */
	public static final int ID_7F1004E8 = 2131756264;
	public static final int ID_7F100592 = 2131756434;
	public static final int ID_7F10062C = 2131756588;
	public static final int ID_7F1006DD = 2131756765;
	public static final int ID_7F1004E9 = 2131756265;
	public static final int ID_7F100594 = 2131756436;
	public static final int ID_7F100638 = 2131756600;
	public static final int ID_7F1006DE = 2131756766;
	public static final int ID_7F1004EA = 2131756266;
	public static final int ID_7F100599 = 2131756441;
	public static final int ID_7F10064A = 2131756618;
	public static final int ID_7F1006E1 = 2131756769;
	public static final int ID_7F1004EB = 2131756267;
	public static final int ID_7F1005A0 = 2131756448;
	public static final int ID_7F100655 = 2131756629;
	public static final int ID_7F1006E4 = 2131756772;
	public static final int ID_7F1004ED = 2131756269;
	public static final int ID_7F1005A1 = 2131756449;
	public static final int ID_7F100656 = 2131756630;
	public static final int ID_7F1006E7 = 2131756775;

}
