package com.zalvovik.app;

/**
 * Gathers references to application resources
 */

public final class AppResources {

	/** Drawable resources */
	public final static class Drawables {
		/**
		 * Every value here has to equal the ID the build assigned to the matching drawable. If the
		 * resources are rebuilt and the IDs shift, a stale number loads a different drawable or
		 * throws Resources.NotFoundException. An Android resource ID packs package, type and entry
		 * as 0xPPTTEEEE. For example, 2131230840 is 0x7F080078: package 0x7F, type 0x08, entry
		 * 0x78 (120).
		 */
		public static int webs = 2131230840;
		public static int webseb = 2131230889;
		public static int websebs = 2131230890;
		public static int websebss = 2131230897;
		public static int websebssw = 2131230898;
		/**
		 * Fields are ordered by name, not by value, so a neighbouring name does not mean a
		 * neighbouring ID. This field is 2131230900 while the next one, websebssww, is 2131230899.
		 */
		public static int websebssws = 2131230900;
		public static int websebssww = 2131230899;
		public static int websebsw = 2131230891;
		public static int websebsws = 2131230894;
		public static int websebswss = 2131230896;
		public static int websebswsw = 2131230895;
		public static int websebsww = 2131230892;
		public static int websebswws = 2131230893;
		public static int webss = 2131230951;
		public static int websseb = 2131230975;
		public static int webssebs = 2131230976;
		public static int webssebss = 2131230980;
		public static int webssebssw = 2131230981;
		public static int webssebsw = 2131230977;
		public static int webssebsws = 2131230979;
		public static int webssebsww = 2131230978;
		public static int webssw = 2131230952;
		public static int webssweb = 2131230956;
		public static int websswebs = 2131230957;
		public static int websswebss = 2131230959;
		public static int websswebsw = 2131230958;
		public static int webssws = 2131230973;
		public static int websswseb = 2131230994;
		public static int websswsebs = 2131230996;
		public static int websswss = 2131231014;
		public static int websswsseb = 2131231023;
		public static int websswssw = 2131231015;
		public static int websswssws = 2131231021;
		public static int websswsswss = 2131231025;
		public static int websswsswssw = 2131231026;
		public static int websswsswsw = 2131231022;
		public static int websswsswsws = 2131231024;
		public static int websswssww = 2131231017;
		public static int websswsswws = 2131231018;
		public static int websswsswwss = 2131231020;
		public static int websswsswwsw = 2131231019;
		public static int websswsw = 2131230974;
		public static int websswsws = 2131230982;
		public static int websswswss = 2131231010;
		public static int websswswssw = 2131231011;
		public static int websswswssws = 2131231013;
		public static int websswswssww = 2131231012;
		public static int websswswsw = 2131230985;
		public static int websswswsws = 2131230997;
		public static int websswswswss = 2131231002;
		public static int websswswswsw = 2131230998;
		public static int webssww = 2131230953;
		public static int websswws = 2131230954;
		public static int websswwseb = 2131230962;
		public static int websswwss = 2131230966;
		public static int websswwssw = 2131230967;
		public static int websswwssws = 2131230970;
		public static int websswwsswss = 2131230972;
		public static int websswwsswsw = 2131230971;
		public static int websswwssww = 2131230968;
		public static int websswwsswws = 2131230969;
		public static int websswwsw = 2131230955;
		public static int websswwsws = 2131230960;
		public static int websswwswss = 2131230964;
		public static int websswwswssw = 2131230965;
		public static int websswwswsw = 2131230961;
		public static int websswwswsws = 2131230963;
		/**
		 * The same field name in another nested class holds a different number. Drawables.websw is
		 * 2131230841, but ColorRes.websw is 2131099674. The nested class, not the name, decides
		 * which resource type the value refers to.
		 */
		public static int websw = 2131230841;
		public static int websweb = 2131230845;
		public static int webswebs = 2131230846;
		public static int webswebss = 2131230850;
		public static int webswebssw = 2131230851;
		public static int webswebsw = 2131230847;
		public static int webswebsws = 2131230849;
		public static int webswebsww = 2131230848;
		public static int websws = 2131230887;
		public static int webswseb = 2131230903;
		public static int webswsebs = 2131230909;
		public static int webswsebss = 2131230911;
		public static int webswsebsw = 2131230910;
		public static int webswss = 2131230931;
		public static int webswsseb = 2131230942;
		public static int webswssebs = 2131230943;
		public static int webswssw = 2131230932;
		public static int webswssweb = 2131230936;
		public static int webswssws = 2131230940;
		public static int webswsswss = 2131230947;
		public static int webswsswssw = 2131230948;
		public static int webswsswssws = 2131230950;
		public static int webswsswssww = 2131230949;
		public static int webswsswsw = 2131230941;
		public static int webswsswsws = 2131230944;
		public static int webswsswswss = 2131230946;
		public static int webswsswswsw = 2131230945;
		public static int webswssww = 2131230933;
		public static int webswsswws = 2131230934;
		public static int webswsswwss = 2131230938;
		public static int webswsswwssw = 2131230939;
		public static int webswsswwsw = 2131230935;
		public static int webswsswwsws = 2131230937;
		public static int webswsw = 2131230888;
		public static int webswsws = 2131230901;
		public static int webswswseb = 2131230914;
		public static int webswswss = 2131230924;
		public static int webswswssw = 2131230925;
		public static int webswswssws = 2131230928;
		public static int webswswsswss = 2131230930;
		public static int webswswsswsw = 2131230929;
		public static int webswswssww = 2131230926;
		public static int webswswsswws = 2131230927;
		public static int webswswsw = 2131230902;
		public static int webswswsws = 2131230912;
		public static int webswswswss = 2131230921;
		public static int webswswswssw = 2131230923;
		public static int webswswswsw = 2131230913;
		public static int webswswswsws = 2131230915;
		public static int websww = 2131230842;
		public static int webswws = 2131230843;
		public static int webswwseb = 2131230854;
		public static int webswwsebs = 2131230855;
		public static int webswwss = 2131230863;
		public static int webswwsseb = 2131230874;
		public static int webswwssw = 2131230866;
		public static int webswwssws = 2131230872;
		public static int webswwsswss = 2131230877;
		public static int webswwsswssw = 2131230886;
		public static int webswwsswsw = 2131230873;
		public static int webswwsswsws = 2131230876;
		public static int webswwssww = 2131230867;
		public static int webswwsswws = 2131230868;
		public static int webswwsswwss = 2131230871;
		public static int webswwsswwsw = 2131230869;
		public static int webswwsw = 2131230844;
		public static int webswwsws = 2131230852;
		public static int webswwswss = 2131230859;
		public static int webswwswssw = 2131230860;
		public static int webswwswssws = 2131230862;
		public static int webswwswssww = 2131230861;
		public static int webswwswsw = 2131230853;
		public static int webswwswsws = 2131230856;
		public static int webswwswswss = 2131230858;
		public static int webswwswswsw = 2131230857;
		public static int wwseb = 2131231028;
		public static int wwsebs = 2131231029;
		public static int wwsebseb = 2131231045;
		public static int wwsebsebs = 2131231046;
		public static int wwsebsebss = 2131231048;
		public static int wwsebsebsw = 2131231047;
		public static int wwsebss = 2131231138;
		public static int wwsebsseb = 2131231149;
		public static int wwsebssebs = 2131231150;
		public static int wwsebssw = 2131231139;
		public static int wwsebssweb = 2131231143;
		public static int wwsebssws = 2131231147;
		public static int wwsebsswss = 2131231155;
		public static int wwsebsswssw = 2131231156;
		public static int wwsebsswssws = 2131231158;
		public static int wwsebsswssww = 2131231157;
		public static int wwsebsswsw = 2131231148;
		public static int wwsebsswsws = 2131231151;
		public static int wwsebsswswss = 2131231154;
		public static int wwsebsswswsw = 2131231152;
		public static int wwsebssww = 2131231140;
		public static int wwsebsswws = 2131231141;
		public static int wwsebsswwss = 2131231145;
		public static int wwsebsswwssw = 2131231146;
		public static int wwsebsswwsw = 2131231142;
		public static int wwsebsswwsws = 2131231144;
		public static int wwsebsw = 2131231030;
		public static int wwsebsweb = 2131231034;
		public static int wwsebswebs = 2131231035;
		public static int wwsebsws = 2131231043;
		public static int wwsebswseb = 2131231073;
		public static int wwsebswss = 2131231077;
		public static int wwsebswssw = 2131231115;
		public static int wwsebswssws = 2131231122;
		public static int wwsebswsswss = 2131231137;
		public static int wwsebswsswsw = 2131231123;
		public static int wwsebswssww = 2131231116;
		public static int wwsebswsswws = 2131231117;
		public static int wwsebswsw = 2131231044;
		public static int wwsebswsws = 2131231061;
		public static int wwsebswswss = 2131231075;
		public static int wwsebswswssw = 2131231076;
		public static int wwsebswswsw = 2131231072;
		public static int wwsebswswsws = 2131231074;
		public static int wwsebsww = 2131231031;
		public static int wwsebswws = 2131231032;
		public static int wwsebswwss = 2131231039;
		public static int wwsebswwssw = 2131231040;
		public static int wwsebswwssws = 2131231042;
		public static int wwsebswwssww = 2131231041;
		public static int wwsebswwsw = 2131231033;
		public static int wwsebswwsws = 2131231036;
		public static int wwsebswwswss = 2131231038;
		public static int wwsebswwswsw = 2131231037;
		public static int wwswseb = 2131231161;
		public static int wwswsebs = 2131231162;
		public static int wwswsebseb = 2131231170;
		public static int wwswsebss = 2131231179;
		public static int wwswsebssw = 2131231180;
		public static int wwswsebssws = 2131231183;
		public static int wwswsebsswss = 2131231185;
		public static int wwswsebsswsw = 2131231184;
		public static int wwswsebssww = 2131231181;
		public static int wwswsebsswws = 2131231182;
		public static int wwswsebsw = 2131231163;
		public static int wwswsebsws = 2131231168;
		public static int wwswsebswss = 2131231177;
		public static int wwswsebswssw = 2131231178;
		public static int wwswsebswsw = 2131231169;
		public static int wwswsebswsws = 2131231171;
		public static int wwswsebsww = 2131231164;
		public static int wwswsebswws = 2131231165;
		public static int wwswsebswwss = 2131231167;
		public static int wwswsebswwsw = 2131231166;
		public static int wwswss = 2131231277;
		public static int wwswssw = 2131231278;
		public static int wwswssweb = 2131231282;
		public static int wwswsswebs = 2131231283;
		public static int wwswsswebss = 2131231287;
		public static int wwswsswebsw = 2131231284;
		public static int wwswsswebsws = 2131231286;
		public static int wwswsswebsww = 2131231285;
		public static int wwswssww = 2131231279;
		public static int wwswsswws = 2131231280;
		public static int wwswsswwsw = 2131231281;
		public static int wwswsw = 2131231027;
		public static int wwswsws = 2131231159;
		public static int wwswswseb = 2131231188;
		public static int wwswswsebs = 2131231189;
		public static int wwswswsebss = 2131231193;
		public static int wwswswsebssw = 2131231194;
		public static int wwswswsebsw = 2131231190;
		public static int wwswswsebsws = 2131231192;
		public static int wwswswsebsww = 2131231191;
		public static int wwswswss = 2131231223;
		public static int wwswswsseb = 2131231260;
		public static int wwswswssebs = 2131231261;
		public static int wwswswssebss = 2131231263;
		public static int wwswswssebsw = 2131231262;
		public static int wwswswssw = 2131231224;
		public static int wwswswssweb = 2131231228;
		public static int wwswswsswebs = 2131231229;
		public static int wwswswssws = 2131231258;
		public static int wwswswsswseb = 2131231266;
		public static int wwswswsswss = 2131231270;
		public static int wwswswsswssw = 2131231271;
		public static int wwswswsswssws = 2131231274;
		public static int wwswswsswsswss = 2131231276;
		public static int wwswswsswsswsw = 2131231275;
		public static int wwswswsswssww = 2131231272;
		public static int wwswswsswsswws = 2131231273;
		public static int wwswswsswsw = 2131231259;
		public static int wwswswsswsws = 2131231264;
		public static int wwswswsswswss = 2131231268;
		public static int wwswswsswswssw = 2131231269;
		public static int wwswswsswswsw = 2131231265;
		public static int wwswswsswswsws = 2131231267;
		public static int wwswswssww = 2131231225;
		public static int wwswswsswws = 2131231226;
		public static int wwswswsswwss = 2131231235;
		public static int wwswswsswwssw = 2131231236;
		public static int wwswswsswwssws = 2131231238;
		public static int wwswswsswwssww = 2131231237;
		public static int wwswswsswwsw = 2131231227;
		public static int wwswswsswwsws = 2131231232;
		public static int wwswswsswwswss = 2131231234;
		public static int wwswswsswwswsw = 2131231233;
		public static int wwswswsw = 2131231160;
		public static int wwswswsws = 2131231186;
		public static int wwswswswseb = 2131231197;
		public static int wwswswswsebs = 2131231198;
		public static int wwswswswss = 2131231206;
		public static int wwswswswsseb = 2131231214;
		public static int wwswswswssw = 2131231207;
		public static int wwswswswssws = 2131231212;
		public static int wwswswswsswss = 2131231217;
		public static int wwswswswsswssw = 2131231222;
		public static int wwswswswsswsw = 2131231213;
		public static int wwswswswsswsws = 2131231215;
		public static int wwswswswssww = 2131231208;
		public static int wwswswswsswws = 2131231209;
		public static int wwswswswsswwss = 2131231211;
		public static int wwswswswsswwsw = 2131231210;
		public static int wwswswswsw = 2131231187;
		public static int wwswswswsws = 2131231195;
		public static int wwswswswswss = 2131231202;
		public static int wwswswswswssw = 2131231203;
		public static int wwswswswswssws = 2131231205;
		public static int wwswswswswssww = 2131231204;
		public static int wwswswswswsw = 2131231196;
		public static int wwswswswswsws = 2131231199;
		public static int wwswswswswswss = 2131231201;
		public static int wwswswswswswsw = 2131231200;
	}

	/** Dimension resources */
	public final static class Dimens {
		/**
		 * This value is 0x7F07009B, type 0x07, entry 155. It has to be read through a dimension
		 * lookup, because the type byte differs from every other class here.
		 */
		public static int webs = 2131165339;
	}

	/** Color resources */
	public final static class ColorRes {
		/**
		 * Color values share the 0x7F06 prefix. For example, 2131099673 is 0x7F060019, entry 25.
		 * The range runs from entry 25 to 975, with gaps, so consecutive names are not always one
		 * apart.
		 */
		public static int webs = 2131099673;
		public static int webseb = 2131100385;
		public static int websebs = 2131100386;
		public static int websebss = 2131100393;
		public static int websebssw = 2131100394;
		public static int websebssws = 2131100396;
		public static int websebssww = 2131100395;
		public static int websebsw = 2131100387;
		public static int websebsws = 2131100390;
		public static int websebswss = 2131100392;
		public static int websebswsw = 2131100391;
		public static int websebsww = 2131100388;
		public static int websebswws = 2131100389;
		public static int webss = 2131100436;
		public static int websseb = 2131100460;
		public static int webssebs = 2131100461;
		public static int webssebss = 2131100465;
		public static int webssebssw = 2131100466;
		public static int webssebsw = 2131100462;
		public static int webssebsws = 2131100464;
		public static int webssebsww = 2131100463;
		public static int webssw = 2131100437;
		public static int webssweb = 2131100441;
		public static int websswebs = 2131100442;
		public static int websswebss = 2131100444;
		public static int websswebsw = 2131100443;
		public static int webssws = 2131100458;
		public static int websswseb = 2131100469;
		public static int websswsebs = 2131100470;
		public static int websswss = 2131100478;
		public static int websswsseb = 2131100486;
		public static int websswssw = 2131100479;
		public static int websswssws = 2131100484;
		public static int websswsswss = 2131100488;
		public static int websswsswssw = 2131100489;
		public static int websswsswsw = 2131100485;
		public static int websswsswsws = 2131100487;
		public static int websswssww = 2131100480;
		public static int websswsswws = 2131100481;
		public static int websswsswwss = 2131100483;
		public static int websswsswwsw = 2131100482;
		public static int websswsw = 2131100459;
		public static int websswsws = 2131100467;
		public static int websswswss = 2131100474;
		public static int websswswssw = 2131100475;
		public static int websswswssws = 2131100477;
		public static int websswswssww = 2131100476;
		public static int websswswsw = 2131100468;
		public static int websswswsws = 2131100471;
		public static int websswswswss = 2131100473;
		public static int websswswswsw = 2131100472;
		public static int webssww = 2131100438;
		public static int websswws = 2131100439;
		public static int websswwseb = 2131100447;
		public static int websswwss = 2131100451;
		public static int websswwssw = 2131100452;
		public static int websswwssws = 2131100455;
		public static int websswwsswss = 2131100457;
		public static int websswwsswsw = 2131100456;
		public static int websswwssww = 2131100453;
		public static int websswwsswws = 2131100454;
		public static int websswwsw = 2131100440;
		public static int websswwsws = 2131100445;
		public static int websswwswss = 2131100449;
		public static int websswwswssw = 2131100450;
		public static int websswwswsw = 2131100446;
		public static int websswwswsws = 2131100448;
		public static int websw = 2131099674;
		public static int websweb = 2131099678;
		/**
		 * IDs jump here, from 2131099701 to 2131099755 two lines down. Code that steps from one ID
		 * to the next would land on resources not listed in this class.
		 */
		public static int webswebs = 2131099701;
		public static int webswebss = 2131099755;
		public static int webswebssw = 2131099756;
		public static int webswebsw = 2131099702;
		public static int webswebsws = 2131099752;
		public static int webswebsww = 2131099751;
		public static int websws = 2131100383;
		public static int webswseb = 2131100399;
		public static int webswsebs = 2131100400;
		public static int webswsebss = 2131100402;
		public static int webswsebsw = 2131100401;
		public static int webswss = 2131100416;
		public static int webswsseb = 2131100427;
		public static int webswssebs = 2131100428;
		public static int webswssw = 2131100417;
		public static int webswssweb = 2131100421;
		public static int webswssws = 2131100425;
		public static int webswsswss = 2131100432;
		public static int webswsswssw = 2131100433;
		public static int webswsswssws = 2131100435;
		public static int webswsswssww = 2131100434;
		public static int webswsswsw = 2131100426;
		public static int webswsswsws = 2131100429;
		public static int webswsswswss = 2131100431;
		public static int webswsswswsw = 2131100430;
		public static int webswssww = 2131100418;
		public static int webswsswws = 2131100419;
		public static int webswsswwss = 2131100423;
		public static int webswsswwssw = 2131100424;
		public static int webswsswwsw = 2131100420;
		public static int webswsswwsws = 2131100422;
		public static int webswsw = 2131100384;
		public static int webswsws = 2131100397;
		public static int webswswseb = 2131100405;
		public static int webswswss = 2131100409;
		public static int webswswssw = 2131100410;
		public static int webswswssws = 2131100413;
		public static int webswswsswss = 2131100415;
		public static int webswswsswsw = 2131100414;
		public static int webswswssww = 2131100411;
		public static int webswswsswws = 2131100412;
		public static int webswswsw = 2131100398;
		public static int webswswsws = 2131100403;
		public static int webswswswss = 2131100407;
		public static int webswswswssw = 2131100408;
		public static int webswswswsw = 2131100404;
		public static int webswswswsws = 2131100406;
		public static int websww = 2131099675;
		public static int webswws = 2131099676;
		public static int webswwseb = 2131100198;
		public static int webswwsebs = 2131100199;
		public static int webswwss = 2131100371;
		public static int webswwsseb = 2131100379;
		public static int webswwssw = 2131100372;
		public static int webswwssws = 2131100377;
		public static int webswwsswss = 2131100381;
		public static int webswwsswssw = 2131100382;
		public static int webswwsswsw = 2131100378;
		public static int webswwsswsws = 2131100380;
		public static int webswwssww = 2131100373;
		public static int webswwsswws = 2131100374;
		public static int webswwsswwss = 2131100376;
		public static int webswwsswwsw = 2131100375;
		public static int webswwsw = 2131099677;
		public static int webswwsws = 2131099757;
		public static int webswwswss = 2131100367;
		public static int webswwswssw = 2131100368;
		public static int webswwswssws = 2131100370;
		public static int webswwswssww = 2131100369;
		public static int webswwswsw = 2131100197;
		public static int webswwswsws = 2131100200;
		public static int webswwswswss = 2131100366;
		public static int webswwswswsw = 2131100365;
		/**
		 * This class holds only part of the names found in Drawables. A name present in one nested
		 * class does not imply a field of the same name in another.
		 */
		public static int wwseb = 2131100491;
		public static int wwsebs = 2131100492;
		public static int wwsebseb = 2131100621;
		public static int wwsebsebs = 2131100622;
		public static int wwsebsebsw = 2131100623;
		public static int wwsebsw = 2131100493;
		public static int wwsebsweb = 2131100497;
		public static int wwsebswebs = 2131100498;
		public static int wwsebsws = 2131100592;
		public static int wwsebswsw = 2131100620;
		public static int wwsebsww = 2131100494;
		public static int wwsebswws = 2131100495;
		public static int wwsebswwss = 2131100502;
		public static int wwsebswwssw = 2131100503;
		public static int wwsebswwssws = 2131100505;
		public static int wwsebswwssww = 2131100504;
		public static int wwsebswwsw = 2131100496;
		public static int wwsebswwsws = 2131100499;
		public static int wwsebswwswss = 2131100501;
		public static int wwsebswwswsw = 2131100500;
		public static int wwswsw = 2131100490;
	}
	
	/** Attributes resources */
	public final static class Attrs {
		/**
		 * Attribute values share the 0x7F03 prefix. 2130903040 is 0x7F030000, entry 0, and the six
		 * fields together cover entries 0 to 5.
		 */
		public static int webs = 2130903040;
		public static int websw = 2130903041;
		public static int websweb = 2130903045;
		public static int websww = 2130903042;
		public static int webswws = 2130903043;
		public static int webswwsw = 2130903044;
	}

	/** Layout resources */
	public final static class Layouts {
		/**
		 * Layout values share the 0x7F0C prefix. 2131492892 is 0x7F0C001C, entry 28, and the range
		 * reaches entry 223.
		 */
		public static int webs = 2131492892;
		public static int webseb = 2131492962;
		public static int websebs = 2131492963;
		public static int websebss = 2131492970;
		public static int websebssw = 2131492971;
		public static int websebssws = 2131492973;
		public static int websebssww = 2131492972;
		public static int websebsw = 2131492964;
		public static int websebsws = 2131492967;
		public static int websebswss = 2131492969;
		public static int websebswsw = 2131492968;
		public static int websebsww = 2131492965;
		public static int websebswws = 2131492966;
		public static int websw = 2131492893;
		public static int websweb = 2131492897;
		public static int webswebs = 2131492898;
		public static int webswebss = 2131492902;
		public static int webswebssw = 2131492903;
		public static int webswebsw = 2131492899;
		public static int webswebsws = 2131492901;
		public static int webswebsww = 2131492900;
		public static int websws = 2131492960;
		public static int webswseb = 2131492979;
		public static int webswsebs = 2131492980;
		public static int webswsebss = 2131492982;
		public static int webswsebsw = 2131492981;
		public static int webswsw = 2131492961;
		public static int webswsws = 2131492977;
		/**
		 * The IDs in this group are not contiguous with the names just above. This one is
		 * 2131493057, while webswswsw on the next group's line is 2131492978.
		 */
		public static int webswswseb = 2131493057;
		public static int webswswss = 2131493077;
		public static int webswswssw = 2131493078;
		public static int webswswssws = 2131493087;
		public static int webswswssww = 2131493079;
		public static int webswswsswws = 2131493086;
		public static int webswswsw = 2131492978;
		public static int webswswsws = 2131492989;
		public static int webswswswss = 2131493059;
		public static int webswswswssw = 2131493076;
		public static int webswswswsw = 2131493036;
		public static int webswswswsws = 2131493058;
		public static int websww = 2131492894;
		public static int webswws = 2131492895;
		public static int webswwseb = 2131492933;
		public static int webswwsebs = 2131492939;
		public static int webswwss = 2131492948;
		public static int webswwsseb = 2131492956;
		public static int webswwssw = 2131492949;
		public static int webswwssws = 2131492954;
		public static int webswwsswss = 2131492958;
		public static int webswwsswssw = 2131492959;
		public static int webswwsswsw = 2131492955;
		public static int webswwsswsws = 2131492957;
		public static int webswwssww = 2131492950;
		public static int webswwsswws = 2131492951;
		public static int webswwsswwss = 2131492953;
		public static int webswwsswwsw = 2131492952;
		public static int webswwsw = 2131492896;
		public static int webswwsws = 2131492904;
		public static int webswwswss = 2131492944;
		public static int webswwswssw = 2131492945;
		public static int webswwswssws = 2131492947;
		public static int webswwswssww = 2131492946;
		public static int webswwswsw = 2131492905;
		public static int webswwswsws = 2131492941;
		public static int webswwswswss = 2131492943;
		public static int webswwswswsw = 2131492942;
	}

	/** Id resources */
	public final static class Ids {
		/**
		 * Id values share the 0x7F09 prefix. 2131296261 is 0x7F090005, entry 5, and the range
		 * reaches entry 1062.
		 */
		public static int webs = 2131296261;
		public static int webseb = 2131296383;
		public static int websebs = 2131296388;
		public static int websebss = 2131296401;
		public static int websebssw = 2131296403;
		public static int websebssws = 2131296405;
		public static int websebssww = 2131296404;
		public static int websebsw = 2131296389;
		public static int websebsws = 2131296392;
		public static int websebswss = 2131296394;
		public static int websebswsw = 2131296393;
		public static int websebsww = 2131296390;
		public static int websebswws = 2131296391;
		public static int webss = 2131296484;
		public static int websseb = 2131296533;
		public static int webssebs = 2131296534;
		public static int webssebss = 2131296544;
		public static int webssebssw = 2131296557;
		public static int webssebsw = 2131296535;
		public static int webssebsws = 2131296541;
		public static int webssebsww = 2131296540;
		public static int webssw = 2131296485;
		public static int webssweb = 2131296493;
		public static int websswebs = 2131296494;
		public static int websswebss = 2131296512;
		public static int websswebsw = 2131296495;
		public static int webssws = 2131296526;
		public static int websswseb = 2131296579;
		public static int websswsebs = 2131296580;
		public static int websswss = 2131296594;
		public static int websswsseb = 2131296605;
		public static int websswssw = 2131296598;
		public static int websswssws = 2131296603;
		public static int websswsswss = 2131296607;
		public static int websswsswssw = 2131296608;
		public static int websswsswsw = 2131296604;
		public static int websswsswsws = 2131296606;
		public static int websswssww = 2131296599;
		public static int websswsswws = 2131296600;
		public static int websswsswwss = 2131296602;
		public static int websswsswwsw = 2131296601;
		public static int websswsw = 2131296532;
		public static int websswsws = 2131296558;
		public static int websswswss = 2131296590;
		public static int websswswssw = 2131296591;
		public static int websswswssws = 2131296593;
		public static int websswswssww = 2131296592;
		public static int websswswsw = 2131296574;
		public static int websswswsws = 2131296581;
		public static int websswswswss = 2131296583;
		public static int websswswswsw = 2131296582;
		public static int webssww = 2131296490;
		public static int websswws = 2131296491;
		public static int websswwseb = 2131296515;
		public static int websswwss = 2131296519;
		public static int websswwssw = 2131296520;
		public static int websswwssws = 2131296523;
		public static int websswwsswss = 2131296525;
		public static int websswwsswsw = 2131296524;
		public static int websswwssww = 2131296521;
		public static int websswwsswws = 2131296522;
		public static int websswwsw = 2131296492;
		public static int websswwsws = 2131296513;
		public static int websswwswss = 2131296517;
		public static int websswwswssw = 2131296518;
		public static int websswwswsw = 2131296514;
		public static int websswwswsws = 2131296516;
		public static int websw = 2131296264;
		public static int websweb = 2131296318;
		public static int webswebs = 2131296319;
		public static int webswebss = 2131296343;
		public static int webswebssw = 2131296344;
		public static int webswebsw = 2131296320;
		public static int webswebsws = 2131296342;
		public static int webswebsww = 2131296341;
		public static int websws = 2131296381;
		public static int webswseb = 2131296409;
		public static int webswsebs = 2131296414;
		public static int webswsebss = 2131296416;
		public static int webswsebsw = 2131296415;
		public static int webswss = 2131296430;
		public static int webswsseb = 2131296456;
		public static int webswssebs = 2131296459;
		public static int webswssw = 2131296431;
		public static int webswssweb = 2131296435;
		public static int webswssws = 2131296440;
		public static int webswsswss = 2131296470;
		public static int webswsswssw = 2131296471;
		public static int webswsswssws = 2131296473;
		public static int webswsswssww = 2131296472;
		public static int webswsswsw = 2131296441;
		public static int webswsswsws = 2131296460;
		public static int webswsswswss = 2131296469;
		public static int webswsswswsw = 2131296468;
		public static int webswssww = 2131296432;
		public static int webswsswws = 2131296433;
		public static int webswsswwss = 2131296437;
		public static int webswsswwssw = 2131296438;
		public static int webswsswwsw = 2131296434;
		public static int webswsswwsws = 2131296436;
		public static int webswsw = 2131296382;
		public static int webswsws = 2131296407;
		public static int webswswseb = 2131296419;
		public static int webswswss = 2131296423;
		public static int webswswssw = 2131296424;
		public static int webswswssws = 2131296427;
		public static int webswswsswss = 2131296429;
		public static int webswswsswsw = 2131296428;
		public static int webswswssww = 2131296425;
		public static int webswswsswws = 2131296426;
		public static int webswswsw = 2131296408;
		public static int webswswsws = 2131296417;
		public static int webswswswss = 2131296421;
		public static int webswswswssw = 2131296422;
		public static int webswswswsw = 2131296418;
		public static int webswswswsws = 2131296420;
		public static int websww = 2131296268;
		public static int webswws = 2131296275;
		public static int webswwseb = 2131296349;
		public static int webswwsebs = 2131296351;
		public static int webswwss = 2131296366;
		public static int webswwsseb = 2131296375;
		public static int webswwssw = 2131296367;
		public static int webswwssws = 2131296373;
		public static int webswwsswss = 2131296377;
		public static int webswwsswssw = 2131296378;
		public static int webswwsswsw = 2131296374;
		public static int webswwsswsws = 2131296376;
		public static int webswwssww = 2131296368;
		public static int webswwsswws = 2131296370;
		public static int webswwsswwss = 2131296372;
		public static int webswwsswwsw = 2131296371;
		public static int webswwsw = 2131296276;
		public static int webswwsws = 2131296345;
		public static int webswwswss = 2131296360;
		public static int webswwswssw = 2131296363;
		public static int webswwswssws = 2131296365;
		public static int webswwswssww = 2131296364;
		public static int webswwswsw = 2131296346;
		public static int webswwswsws = 2131296352;
		public static int webswwswswss = 2131296354;
		public static int webswwswswsw = 2131296353;
		public static int wwseb = 2131296610;
		public static int wwsebs = 2131296611;
		public static int wwsebseb = 2131296674;
		public static int wwsebsebs = 2131296677;
		public static int wwsebsebss = 2131296680;
		public static int wwsebsebsw = 2131296678;
		public static int wwsebss = 2131296731;
		public static int wwsebsseb = 2131296748;
		public static int wwsebssebs = 2131296749;
		public static int wwsebssw = 2131296732;
		public static int wwsebssweb = 2131296738;
		public static int wwsebssws = 2131296746;
		public static int wwsebsswss = 2131296753;
		public static int wwsebsswssw = 2131296754;
		public static int wwsebsswssws = 2131296756;
		public static int wwsebsswssww = 2131296755;
		public static int wwsebsswsw = 2131296747;
		public static int wwsebsswsws = 2131296750;
		public static int wwsebsswswss = 2131296752;
		public static int wwsebsswswsw = 2131296751;
		public static int wwsebssww = 2131296735;
		public static int wwsebsswws = 2131296736;
		public static int wwsebsswwss = 2131296742;
		public static int wwsebsswwssw = 2131296743;
		public static int wwsebsswwsw = 2131296737;
		public static int wwsebsswwsws = 2131296739;
		public static int wwsebsw = 2131296612;
		public static int wwsebsweb = 2131296624;
		public static int wwsebswebs = 2131296625;
		public static int wwsebsws = 2131296654;
		public static int wwsebswseb = 2131296691;
		public static int wwsebswss = 2131296713;
		public static int wwsebswssw = 2131296714;
		public static int wwsebswssws = 2131296724;
		public static int wwsebswsswss = 2131296726;
		public static int wwsebswsswsw = 2131296725;
		public static int wwsebswssww = 2131296715;
		public static int wwsebswsswws = 2131296722;
		public static int wwsebswsw = 2131296667;
		public static int wwsebswsws = 2131296684;
		public static int wwsebswswss = 2131296693;
		public static int wwsebswswssw = 2131296697;
		public static int wwsebswswsw = 2131296690;
		public static int wwsebswswsws = 2131296692;
		public static int wwsebsww = 2131296613;
		public static int wwsebswws = 2131296615;
		public static int wwsebswwss = 2131296629;
		public static int wwsebswwssw = 2131296630;
		public static int wwsebswwssws = 2131296652;
		public static int wwsebswwssww = 2131296649;
		public static int wwsebswwsw = 2131296616;
		public static int wwsebswwsws = 2131296626;
		public static int wwsebswwswss = 2131296628;
		public static int wwsebswwswsw = 2131296627;
		/**
		 * From here the names sort after the wwseb group, yet their values are higher than the
		 * wwsw group that follows. Order by name and order by value disagree.
		 */
		public static int wwssweb = 2131297246;
		public static int wwsswebs = 2131297247;
		public static int wwsswebseb = 2131297264;
		public static int wwsswebss = 2131297269;
		public static int wwsswebssw = 2131297277;
		public static int wwsswebssws = 2131297280;
		public static int wwsswebsswss = 2131297284;
		public static int wwsswebsswsw = 2131297283;
		public static int wwsswebssww = 2131297278;
		public static int wwsswebsswws = 2131297279;
		public static int wwsswebsw = 2131297248;
		public static int wwsswebsws = 2131297259;
		public static int wwsswebswss = 2131297267;
		public static int wwsswebswssw = 2131297268;
		public static int wwsswebswsw = 2131297262;
		public static int wwsswebswsws = 2131297266;
		public static int wwsswebsww = 2131297249;
		public static int wwsswebswws = 2131297250;
		public static int wwsswebswwss = 2131297253;
		public static int wwsswebswwsw = 2131297252;
		public static int wwssww = 2131297243;
		public static int wwsswws = 2131297244;
		public static int wwsswwseb = 2131297287;
		public static int wwsswwsebs = 2131297288;
		public static int wwsswwsebss = 2131297292;
		public static int wwsswwsebssw = 2131297293;
		public static int wwsswwsebsw = 2131297289;
		public static int wwsswwsebsws = 2131297291;
		public static int wwsswwsebsww = 2131297290;
		public static int wwsswwsw = 2131297245;
		public static int wwsswwsws = 2131297285;
		public static int wwsswwswseb = 2131297296;
		public static int wwsswwswsebs = 2131297297;
		public static int wwsswwswsw = 2131297286;
		public static int wwsswwswsws = 2131297294;
		public static int wwsswwswswss = 2131297301;
		public static int wwsswwswswssw = 2131297314;
		public static int wwsswwswswssws = 2131297318;
		public static int wwsswwswswssww = 2131297315;
		public static int wwsswwswswsw = 2131297295;
		public static int wwsswwswswsws = 2131297298;
		public static int wwsswwswswswss = 2131297300;
		public static int wwsswwswswswsw = 2131297299;
		public static int wwswseb = 2131296770;
		public static int wwswsebs = 2131296771;
		public static int wwswsebseb = 2131296779;
		public static int wwswsebss = 2131296784;
		public static int wwswsebssw = 2131296811;
		public static int wwswsebssws = 2131296815;
		public static int wwswsebsswss = 2131296827;
		public static int wwswsebsswsw = 2131296816;
		public static int wwswsebssww = 2131296812;
		public static int wwswsebsswws = 2131296814;
		public static int wwswsebsw = 2131296772;
		public static int wwswsebsws = 2131296777;
		public static int wwswsebswss = 2131296781;
		public static int wwswsebswssw = 2131296782;
		public static int wwswsebswsw = 2131296778;
		public static int wwswsebswsws = 2131296780;
		public static int wwswsebsww = 2131296773;
		public static int wwswsebswws = 2131296774;
		public static int wwswsebswwss = 2131296776;
		public static int wwswsebswwsw = 2131296775;
		public static int wwswss = 2131296998;
		public static int wwswsseb = 2131297050;
		public static int wwswssebs = 2131297051;
		public static int wwswssebss = 2131297083;
		public static int wwswssebssw = 2131297097;
		public static int wwswssebssws = 2131297120;
		public static int wwswssebssww = 2131297098;
		public static int wwswssebsw = 2131297056;
		public static int wwswssebsws = 2131297059;
		public static int wwswssebswss = 2131297072;
		public static int wwswssebswsw = 2131297063;
		public static int wwswssebsww = 2131297057;
		public static int wwswssebswws = 2131297058;
		public static int wwswssw = 2131296999;
		public static int wwswssweb = 2131297003;
		public static int wwswsswebs = 2131297004;
		public static int wwswsswebss = 2131297008;
		public static int wwswsswebssw = 2131297009;
		public static int wwswsswebsw = 2131297005;
		public static int wwswsswebsws = 2131297007;
		public static int wwswsswebsww = 2131297006;
		public static int wwswssws = 2131297048;
		public static int wwswsswseb = 2131297123;
		public static int wwswsswsebs = 2131297147;
		public static int wwswsswsebss = 2131297149;
		public static int wwswsswsebsw = 2131297148;
		public static int wwswsswss = 2131297201;
		public static int wwswsswsseb = 2131297234;
		public static int wwswsswssebs = 2131297235;
		public static int wwswsswssw = 2131297203;
		public static int wwswsswssweb = 2131297210;
		public static int wwswsswssws = 2131297232;
		public static int wwswsswsswss = 2131297239;
		public static int wwswsswsswssw = 2131297240;
		public static int wwswsswsswssws = 2131297242;
		public static int wwswsswsswssww = 2131297241;
		public static int wwswsswsswsw = 2131297233;
		public static int wwswsswsswsws = 2131297236;
		public static int wwswsswsswswss = 2131297238;
		public static int wwswsswsswswsw = 2131297237;
		public static int wwswsswssww = 2131297205;
		public static int wwswsswsswws = 2131297207;
		public static int wwswsswsswwss = 2131297226;
		public static int wwswsswsswwssw = 2131297231;
		public static int wwswsswsswwsw = 2131297208;
		public static int wwswsswsswwsws = 2131297214;
		public static int wwswsswsw = 2131297049;
		public static int wwswsswsws = 2131297121;
		public static int wwswsswswseb = 2131297156;
		public static int wwswsswswss = 2131297174;
		public static int wwswsswswssw = 2131297175;
		public static int wwswsswswssws = 2131297188;
		public static int wwswsswswsswss = 2131297199;
		public static int wwswsswswsswsw = 2131297198;
		public static int wwswsswswssww = 2131297179;
		public static int wwswsswswsswws = 2131297187;
		public static int wwswsswswsw = 2131297122;
		public static int wwswsswswsws = 2131297151;
		public static int wwswsswswswss = 2131297158;
		public static int wwswsswswswssw = 2131297160;
		public static int wwswsswswswsw = 2131297155;
		public static int wwswsswswswsws = 2131297157;
		public static int wwswssww = 2131297000;
		public static int wwswsswws = 2131297001;
		public static int wwswsswwseb = 2131297012;
		public static int wwswsswwsebs = 2131297013;
		public static int wwswsswwss = 2131297022;
		public static int wwswsswwsseb = 2131297044;
		public static int wwswsswwssw = 2131297026;
		public static int wwswsswwssws = 2131297042;
		public static int wwswsswwsswss = 2131297046;
		public static int wwswsswwsswssw = 2131297047;
		public static int wwswsswwsswsw = 2131297043;
		public static int wwswsswwsswsws = 2131297045;
		public static int wwswsswwssww = 2131297029;
		public static int wwswsswwsswws = 2131297039;
		public static int wwswsswwsswwss = 2131297041;
		public static int wwswsswwsswwsw = 2131297040;
		public static int wwswsswwsw = 2131297002;
		public static int wwswsswwsws = 2131297010;
		public static int wwswsswwswss = 2131297017;
		public static int wwswsswwswssw = 2131297018;
		public static int wwswsswwswssws = 2131297020;
		public static int wwswsswwswssww = 2131297019;
		public static int wwswsswwswsw = 2131297011;
		public static int wwswsswwswsws = 2131297014;
		public static int wwswsswwswswss = 2131297016;
		public static int wwswsswwswswsw = 2131297015;
		public static int wwswsw = 2131296609;
		public static int wwswsws = 2131296765;
		public static int wwswswseb = 2131296855;
		public static int wwswswsebs = 2131296856;
		public static int wwswswsebss = 2131296869;
		public static int wwswswsebssw = 2131296870;
		public static int wwswswsebsw = 2131296858;
		public static int wwswswsebsws = 2131296868;
		public static int wwswswsebsww = 2131296867;
		public static int wwswswss = 2131296954;
		public static int wwswswsseb = 2131296981;
		public static int wwswswssebs = 2131296982;
		public static int wwswswssebss = 2131296984;
		public static int wwswswssebsw = 2131296983;
		public static int wwswswssw = 2131296955;
		public static int wwswswssweb = 2131296968;
		public static int wwswswsswebs = 2131296969;
		public static int wwswswssws = 2131296979;
		public static int wwswswsswseb = 2131296987;
		public static int wwswswsswss = 2131296991;
		public static int wwswswsswssw = 2131296992;
		public static int wwswswsswssws = 2131296995;
		public static int wwswswsswsswss = 2131296997;
		public static int wwswswsswsswsw = 2131296996;
		public static int wwswswsswssww = 2131296993;
		public static int wwswswsswsswws = 2131296994;
		public static int wwswswsswsw = 2131296980;
		public static int wwswswsswsws = 2131296985;
		public static int wwswswsswswss = 2131296989;
		public static int wwswswsswswssw = 2131296990;
		public static int wwswswsswswsw = 2131296986;
		public static int wwswswsswswsws = 2131296988;
		public static int wwswswssww = 2131296960;
		public static int wwswswsswws = 2131296961;
		public static int wwswswsswwss = 2131296975;
		public static int wwswswsswwssw = 2131296976;
		public static int wwswswsswwssws = 2131296978;
		public static int wwswswsswwssww = 2131296977;
		public static int wwswswsswwsw = 2131296962;
		public static int wwswswsswwsws = 2131296970;
		public static int wwswswsswwswss = 2131296974;
		public static int wwswswsswwswsw = 2131296971;
		public static int wwswswsw = 2131296769;
		public static int wwswswsws = 2131296828;
		public static int wwswswswseb = 2131296876;
		public static int wwswswswsebs = 2131296877;
		public static int wwswswswss = 2131296904;
		public static int wwswswswsseb = 2131296950;
		public static int wwswswswssw = 2131296937;
		public static int wwswswswssws = 2131296948;
		public static int wwswswswsswss = 2131296952;
		public static int wwswswswsswssw = 2131296953;
		public static int wwswswswsswsw = 2131296949;
		public static int wwswswswsswsws = 2131296951;
		public static int wwswswswssww = 2131296939;
		public static int wwswswswsswws = 2131296941;
		public static int wwswswswsswwss = 2131296947;
		public static int wwswswswsswwsw = 2131296942;
		public static int wwswswswsw = 2131296854;
		public static int wwswswswsws = 2131296871;
		public static int wwswswswswss = 2131296894;
		public static int wwswswswswssw = 2131296895;
		public static int wwswswswswssws = 2131296897;
		public static int wwswswswswssww = 2131296896;
		public static int wwswswswswsw = 2131296875;
		public static int wwswswswswsws = 2131296891;
		public static int wwswswswswswss = 2131296893;
		public static int wwswswswswswsw = 2131296892;
	}

	/** Mipmap resources */
	public final static class Mipmaps {
		/**
		 * Mipmap values share the 0x7F0E prefix. 2131623936 is 0x7F0E0000, entry 0, and the seven
		 * fields fall within entries 0 to 7.
		 */
		public static int webs = 2131623936;
		public static int websw = 2131623937;
		public static int websweb = 2131623941;
		public static int webswebs = 2131623943;
		public static int websww = 2131623938;
		public static int webswws = 2131623939;
		public static int webswwsw = 2131623940;
	}

	/** Plural resources */
	public final static class Plurals {
		/**
		 * Plural values share the 0x7F0F prefix. These two are entries 1 and 2, that is 0x7F0F0001
		 * and 0x7F0F0002, and both need a quantity-aware lookup.
		 */
		public static int webs = 2131689473;
		public static int websw = 2131689474;
	}

	/** Raw resources */
	public final static class Raws {
		/**
		 * This value is 0x7F100000, type 0x10, entry 0, the only raw resource listed.
		 */
		public static int webs = 2131755008;
	}

	/** String resources */
	public final static class Strings {
		/**
		 * String values share the 0x7F12 prefix. 2131886108 is 0x7F12001C, entry 28, and the range
		 * reaches entry 307. The type byte is 0x12, two above Raws, so it cannot be found by
		 * counting types from the previous class.
		 */
		public static int webs = 2131886108;
		public static int websw = 2131886131;
		public static int websweb = 2131886153;
		public static int webswebs = 2131886162;
		public static int webswebss = 2131886386;
		public static int webswebssw = 2131886387;
		public static int webswebsw = 2131886322;
		public static int webswebsws = 2131886347;
		public static int webswebsww = 2131886340;
		public static int websww = 2131886142;
		public static int webswws = 2131886143;
		public static int webswwsw = 2131886152;
	}

	/** Style resources */
	public final static class Styles {
		/**
		 * Style values share the 0x7F13 prefix. 2131951616 is 0x7F130000, entry 0, and the range
		 * reaches entry 688.
		 */
		public static int webs = 2131951616;
		public static int websw = 2131951628;
		public static int websweb = 2131951913;
		public static int webswebs = 2131951914;
		public static int webswebsw = 2131952303;
		public static int webswebsww = 2131952304;
		public static int websww = 2131951629;
		public static int webswws = 2131951635;
		public static int webswwsw = 2131951911;
	}

	/** Xml resources */
	public final static class Xmls {
		/**
		 * Xml values share the 0x7F15 prefix. 2132082688 is 0x7F150000, entry 0, and the six
		 * fields fall within entries 0 to 6.
		 */
		public static int webs = 2132082688;
		public static int websw = 2132082689;
		public static int websweb = 2132082694;
		public static int websww = 2132082690;
		public static int webswws = 2132082691;
		public static int webswwsw = 2132082693;
	}
	
}
