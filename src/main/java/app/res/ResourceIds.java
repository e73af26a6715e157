/*
 * Holds int identifiers as public static final constants that other code reads by name, with no
 * methods and nothing that changes after class initialization. The first block gives fixed
 * literals to names built from a letter, upper or lower case, plus an optional digit suffix, and
 * no two of those literals are equal. The second block copies fields of the app's generated R.id
 * class, so its values come from the resource build rather than from this source. A few names in
 * that second block read the same R.id field as another name and so carry the same value.
 */
package app.res;

/**
 * The literal block forms one strictly rising run when read level by level. First come the bare
 * lowercase names resIdLowerA to resIdLowerZ, then the bare uppercase names resIdA to resIdZ.
 * Suffix 0 follows in the same lowercase-then-uppercase order, and so on through suffix 5, ending
 * with the lowercase suffix-6 names. A literal added outside its slot in that order breaks the
 * run.
 */
public final class ResourceIds {

    /**
     * Each literal field is a compile-time constant, so Java copies its value into every class
     * that reads it, and a change here reaches those classes only when they are recompiled too.
     * The A group rises with its suffix, from 2131296657 for resIdA to 2131299155 for resIdA5, and
     * every other literal group follows the same rising pattern.
     */
    public static final int resIdA = 2131296657;
    /**
     * resIdA0 (2131297372) is the first uppercase value at suffix level 0 and follows resIdLowerZ0
     * (2131297360), the last lowercase value of that level, so the gap between them is 12.
     */
    public static final int resIdA0 = 2131297372;
    public static final int resIdA1 = 2131297833;
    public static final int resIdA2 = 2131298428;
    public static final int resIdA3 = 2131298820;
    public static final int resIdA4 = 2131299035;
    /**
     * resIdA5 (2131299155) comes straight after resIdLowerZ5 (2131299154), which closes the
     * lowercase suffix-5 level, so the two differ by exactly 1.
     */
    public static final int resIdA5 = 2131299155;

    /**
     * The B group sits just above A at each level: resIdB is 2131296659 against 2131296657 for
     * resIdA, and resIdB0 is 2131297373, one above resIdA0.
     */
    public static final int resIdB = 2131296659;
    public static final int resIdB0 = 2131297373;
    public static final int resIdB1 = 2131297835;
    public static final int resIdB2 = 2131298436;
    public static final int resIdB3 = 2131298824;
    public static final int resIdB4 = 2131299036;
    public static final int resIdB5 = 2131299156;

    /**
     * resIdC opens at 2131296669, ten above resIdB, while resIdC3 (2131298825) is only one above
     * resIdB3 (2131298824). The gaps between neighbouring groups change from level to level, so no
     * fixed spacing holds across the block.
     */
    public static final int resIdC = 2131296669;
    public static final int resIdC0 = 2131297381;
    public static final int resIdC1 = 2131297837;
    public static final int resIdC2 = 2131298440;
    public static final int resIdC3 = 2131298825;
    public static final int resIdC4 = 2131299037;
    public static final int resIdC5 = 2131299157;

    /**
     * At level 4, resIdA4 through resIdD4 take the consecutive values 2131299035, 2131299036,
     * 2131299037 and 2131299038.
     */
    public static final int resIdD = 2131296683;
    public static final int resIdD0 = 2131297390;
    public static final int resIdD1 = 2131297844;
    public static final int resIdD2 = 2131298445;
    public static final int resIdD3 = 2131298826;
    public static final int resIdD4 = 2131299038;
    public static final int resIdD5 = 2131299158;

    /**
     * resIdE jumps to 2131296882, which is 199 above resIdD at 2131296683 and the widest step
     * between neighbouring bare uppercase names. resIdE4 (2131299043) sits five above resIdD4
     * (2131299038).
     */
    public static final int resIdE = 2131296882;
    public static final int resIdE0 = 2131297430;
    public static final int resIdE1 = 2131297846;
    public static final int resIdE2 = 2131298477;
    public static final int resIdE3 = 2131298827;
    public static final int resIdE4 = 2131299043;
    public static final int resIdE5 = 2131299159;

    /**
     * From resIdE to resIdI the bare values run 2131296882, 2131296883, 2131296884, 2131296885 and
     * 2131296886 with no gaps. resIdF3 (2131298828) likewise sits one above resIdE3 (2131298827).
     */
    public static final int resIdF = 2131296883;
    public static final int resIdF0 = 2131297431;
    public static final int resIdF1 = 2131297847;
    public static final int resIdF2 = 2131298478;
    public static final int resIdF3 = 2131298828;
    public static final int resIdF4 = 2131299044;
    public static final int resIdF5 = 2131299160;

    /**
     * resIdG0 is 2131297448, seventeen above resIdF0 (2131297431), while resIdG2 (2131298479) is
     * just one above resIdF2 (2131298478).
     */
    public static final int resIdG = 2131296884;
    public static final int resIdG0 = 2131297448;
    public static final int resIdG1 = 2131297851;
    public static final int resIdG2 = 2131298479;
    public static final int resIdG3 = 2131298829;
    public static final int resIdG4 = 2131299045;
    public static final int resIdG5 = 2131299161;

    /**
     * resIdH1 (2131297876) is 25 above resIdG1 (2131297851), and resIdH4 (2131299059) is 14 above
     * resIdG4 (2131299045).
     */
    public static final int resIdH = 2131296885;
    public static final int resIdH0 = 2131297451;
    public static final int resIdH1 = 2131297876;
    public static final int resIdH2 = 2131298482;
    public static final int resIdH3 = 2131298830;
    public static final int resIdH4 = 2131299059;
    public static final int resIdH5 = 2131299162;

    /**
     * resIdI is one above resIdH at 2131296886, and resIdI1 at 2131297891 is 15 above resIdH1.
     */
    public static final int resIdI = 2131296886;
    public static final int resIdI0 = 2131297452;
    public static final int resIdI1 = 2131297891;
    public static final int resIdI2 = 2131298483;
    public static final int resIdI3 = 2131298831;
    public static final int resIdI4 = 2131299060;
    public static final int resIdI5 = 2131299163;

    /**
     * resIdJ5 is 2131299165, two above resIdI5 (2131299163), the only step larger than one among
     * resIdA5 through resIdJ5.
     */
    public static final int resIdJ = 2131296911;
    public static final int resIdJ0 = 2131297454;
    public static final int resIdJ1 = 2131297893;
    public static final int resIdJ2 = 2131298484;
    public static final int resIdJ3 = 2131298832;
    public static final int resIdJ4 = 2131299061;
    public static final int resIdJ5 = 2131299165;

    /**
     * resIdK2 is 2131298500, sixteen above resIdJ2 (2131298484), while resIdK3 (2131298833) is one
     * above resIdJ3 (2131298832).
     */
    public static final int resIdK = 2131296917;
    public static final int resIdK0 = 2131297458;
    public static final int resIdK1 = 2131297894;
    public static final int resIdK2 = 2131298500;
    public static final int resIdK3 = 2131298833;
    public static final int resIdK4 = 2131299062;
    public static final int resIdK5 = 2131299166;

    /**
     * resIdL is 2131296976, 59 above resIdK (2131296917). resIdL5 ends the consecutive run
     * resIdJ5, resIdK5, resIdL5 of 2131299165, 2131299166 and 2131299167.
     */
    public static final int resIdL = 2131296976;
    public static final int resIdL0 = 2131297460;
    public static final int resIdL1 = 2131297898;
    public static final int resIdL2 = 2131298507;
    public static final int resIdL3 = 2131298834;
    public static final int resIdL4 = 2131299063;
    public static final int resIdL5 = 2131299167;

    /**
     * resIdM4 (2131299095) is 32 above resIdL4 (2131299063), and resIdM5 (2131299200) is 33 above
     * resIdL5 (2131299167).
     */
    public static final int resIdM = 2131296980;
    public static final int resIdM0 = 2131297464;
    public static final int resIdM1 = 2131297899;
    public static final int resIdM2 = 2131298524;
    public static final int resIdM3 = 2131298835;
    public static final int resIdM4 = 2131299095;
    public static final int resIdM5 = 2131299200;

    /**
     * resIdN3 is 2131298841, six above resIdM3 (2131298835), which breaks the run of consecutive
     * level-3 values from resIdB3 (2131298824) to resIdM3.
     */
    public static final int resIdN = 2131296998;
    public static final int resIdN0 = 2131297465;
    public static final int resIdN1 = 2131297900;
    public static final int resIdN2 = 2131298525;
    public static final int resIdN3 = 2131298841;
    public static final int resIdN4 = 2131299096;
    public static final int resIdN5 = 2131299216;

    /**
     * resIdO (2131297001) is three above resIdN (2131296998), and resIdO3 (2131298873) is 32 above
     * resIdN3.
     */
    public static final int resIdO = 2131297001;
    public static final int resIdO0 = 2131297466;
    public static final int resIdO1 = 2131297901;
    public static final int resIdO2 = 2131298527;
    public static final int resIdO3 = 2131298873;
    public static final int resIdO4 = 2131299098;
    public static final int resIdO5 = 2131299219;

    /**
     * resIdP2 (2131298549) is 22 above resIdO2 (2131298527), and resIdP5 (2131299225) is six above
     * resIdO5 (2131299219).
     */
    public static final int resIdP = 2131297015;
    public static final int resIdP0 = 2131297467;
    public static final int resIdP1 = 2131297902;
    public static final int resIdP2 = 2131298549;
    public static final int resIdP3 = 2131298875;
    public static final int resIdP4 = 2131299099;
    public static final int resIdP5 = 2131299225;

    /**
     * resIdQ0 is 2131297472, five above resIdP0 (2131297467), and resIdQ1 (2131297911) is nine
     * above resIdP1 (2131297902).
     */
    public static final int resIdQ = 2131297017;
    public static final int resIdQ0 = 2131297472;
    public static final int resIdQ1 = 2131297911;
    public static final int resIdQ2 = 2131298572;
    public static final int resIdQ3 = 2131298878;
    public static final int resIdQ4 = 2131299109;
    public static final int resIdQ5 = 2131299231;

    /**
     * resIdR is 2131297047, thirty above resIdQ (2131297017), and resIdR2 (2131298587) is fifteen
     * above resIdQ2 (2131298572).
     */
    public static final int resIdR = 2131297047;
    public static final int resIdR0 = 2131297475;
    public static final int resIdR1 = 2131297920;
    public static final int resIdR2 = 2131298587;
    public static final int resIdR3 = 2131298880;
    public static final int resIdR4 = 2131299115;
    public static final int resIdR5 = 2131299232;

    /**
     * resIdS (2131297117) is seventy above resIdR (2131297047). From resIdR5 to resIdU5 the values
     * run 2131299232 to 2131299235 with no gaps.
     */
    public static final int resIdS = 2131297117;
    public static final int resIdS0 = 2131297476;
    public static final int resIdS1 = 2131297927;
    public static final int resIdS2 = 2131298623;
    public static final int resIdS3 = 2131298892;
    public static final int resIdS4 = 2131299116;
    public static final int resIdS5 = 2131299233;

    /**
     * resIdT2 (2131298642) is 19 above resIdS2 (2131298623), and resIdT3 (2131298899) is seven
     * above resIdS3 (2131298892).
     */
    public static final int resIdT = 2131297136;
    public static final int resIdT0 = 2131297480;
    public static final int resIdT1 = 2131297930;
    public static final int resIdT2 = 2131298642;
    public static final int resIdT3 = 2131298899;
    public static final int resIdT4 = 2131299117;
    public static final int resIdT5 = 2131299234;

    /**
     * resIdU through resIdY take the consecutive bare values 2131297137 to 2131297141. resIdU0 is
     * 2131297501, 21 above resIdT0 (2131297480).
     */
    public static final int resIdU = 2131297137;
    public static final int resIdU0 = 2131297501;
    public static final int resIdU1 = 2131297931;
    public static final int resIdU2 = 2131298667;
    public static final int resIdU3 = 2131298900;
    public static final int resIdU4 = 2131299118;
    public static final int resIdU5 = 2131299235;

    /**
     * resIdV2 (2131298698) is 31 above resIdU2 (2131298667), and resIdW2 and resIdX2 follow
     * directly at 2131298699 and 2131298700.
     */
    public static final int resIdV = 2131297138;
    public static final int resIdV0 = 2131297503;
    public static final int resIdV1 = 2131297932;
    public static final int resIdV2 = 2131298698;
    public static final int resIdV3 = 2131298902;
    public static final int resIdV4 = 2131299119;
    public static final int resIdV5 = 2131299252;

    /**
     * resIdW1 is 2131298003, 71 above resIdV1 (2131297932), and resIdW5 (2131299350) is 98 above
     * resIdV5 (2131299252).
     */
    public static final int resIdW = 2131297139;
    public static final int resIdW0 = 2131297504;
    public static final int resIdW1 = 2131298003;
    public static final int resIdW2 = 2131298699;
    public static final int resIdW3 = 2131298905;
    public static final int resIdW4 = 2131299120;
    public static final int resIdW5 = 2131299350;

    /**
     * resIdX1 (2131298137) is 134 above resIdW1, the widest step between neighbouring uppercase
     * names at level 1.
     */
    public static final int resIdX = 2131297140;
    public static final int resIdX0 = 2131297522;
    public static final int resIdX1 = 2131298137;
    public static final int resIdX2 = 2131298700;
    public static final int resIdX3 = 2131298907;
    public static final int resIdX4 = 2131299121;
    public static final int resIdX5 = 2131299388;

    /**
     * resIdY0 is 2131297533, eleven above resIdX0 (2131297522), and resIdY3 (2131298939) is 32
     * above resIdX3 (2131298907).
     */
    public static final int resIdY = 2131297141;
    public static final int resIdY0 = 2131297533;
    public static final int resIdY1 = 2131298180;
    public static final int resIdY2 = 2131298705;
    public static final int resIdY3 = 2131298939;
    public static final int resIdY4 = 2131299122;
    public static final int resIdY5 = 2131299389;

    /**
     * Each resIdZ value closes its uppercase level, and the next level's lowercase run starts
     * right after it. resIdZ0 is 2131297586 and resIdLowerA1 is 2131297587; resIdZ4 is 2131299123
     * and resIdLowerA5 is 2131299124.
     */
    public static final int resIdZ = 2131297143;
    public static final int resIdZ0 = 2131297586;
    public static final int resIdZ1 = 2131298203;
    public static final int resIdZ2 = 2131298707;
    public static final int resIdZ3 = 2131298942;
    public static final int resIdZ4 = 2131299123;
    /**
     * resIdZ5 (2131299390) is the largest uppercase literal. Only the five lowercase suffix-6
     * constants, starting at resIdLowerA6 (2131299398), sit above it.
     */
    public static final int resIdZ5 = 2131299390;

    /**
     * The lowercase groups follow the same level order as the uppercase ones but come first at
     * each level. resIdLowerA is 2131296356, the smallest literal in the class, and every bare
     * lowercase value lies below resIdA (2131296657). Groups resIdLowerA through resIdLowerE hold
     * eight constants each by adding suffix 6, while every other group in either case holds seven.
     */
    public static final int resIdLowerA = 2131296356;
    public static final int resIdLowerA0 = 2131297148;
    public static final int resIdLowerA1 = 2131297587;
    public static final int resIdLowerA2 = 2131298204;
    public static final int resIdLowerA3 = 2131298709;
    public static final int resIdLowerA4 = 2131298944;
    public static final int resIdLowerA5 = 2131299124;
    /**
     * Suffix 6 exists only for resIdLowerA through resIdLowerE. Its values run 2131299398,
     * 2131299453, 2131299454, 2131299456 and 2131299471, ending with the largest literal in the
     * class.
     */
    public static final int resIdLowerA6 = 2131299398;

    /**
     * resIdLowerB (2131296360) is four above resIdLowerA, and resIdLowerB6 (2131299453) is 55
     * above resIdLowerA6 (2131299398).
     */
    public static final int resIdLowerB = 2131296360;
    public static final int resIdLowerB0 = 2131297157;
    public static final int resIdLowerB1 = 2131297588;
    public static final int resIdLowerB2 = 2131298209;
    public static final int resIdLowerB3 = 2131298714;
    public static final int resIdLowerB4 = 2131298945;
    public static final int resIdLowerB5 = 2131299125;
    public static final int resIdLowerB6 = 2131299453;

    /**
     * resIdLowerC is one above resIdLowerB at 2131296361, and resIdLowerC0 (2131297177) is twenty
     * above resIdLowerB0 (2131297157).
     */
    public static final int resIdLowerC = 2131296361;
    public static final int resIdLowerC0 = 2131297177;
    public static final int resIdLowerC1 = 2131297590;
    public static final int resIdLowerC2 = 2131298212;
    public static final int resIdLowerC3 = 2131298715;
    public static final int resIdLowerC4 = 2131298946;
    public static final int resIdLowerC5 = 2131299126;
    public static final int resIdLowerC6 = 2131299454;

    /**
     * resIdLowerD (2131296400) is 39 above resIdLowerC. From resIdLowerC0 to resIdLowerP0 the
     * level-0 values climb by one, except for a single step of two from resIdLowerN0 to
     * resIdLowerO0.
     */
    public static final int resIdLowerD = 2131296400;
    public static final int resIdLowerD0 = 2131297178;
    public static final int resIdLowerD1 = 2131297591;
    public static final int resIdLowerD2 = 2131298219;
    public static final int resIdLowerD3 = 2131298716;
    public static final int resIdLowerD4 = 2131298947;
    public static final int resIdLowerD5 = 2131299127;
    public static final int resIdLowerD6 = 2131299456;

    /**
     * resIdLowerE is 2131296401, one above resIdLowerD. Because resIdLowerE6 at 2131299471 is the
     * largest literal here, any larger literal added to the class cannot equal an existing one.
     */
    public static final int resIdLowerE = 2131296401;
    public static final int resIdLowerE0 = 2131297179;
    public static final int resIdLowerE1 = 2131297594;
    public static final int resIdLowerE2 = 2131298231;
    public static final int resIdLowerE3 = 2131298717;
    public static final int resIdLowerE4 = 2131298949;
    public static final int resIdLowerE5 = 2131299128;
    public static final int resIdLowerE6 = 2131299471;

    /**
     * resIdLowerF is the first lowercase group without suffix 6, so resIdLowerF5 (2131299129) is
     * its highest value, five above resIdLowerA5 (2131299124).
     */
    public static final int resIdLowerF = 2131296404;
    public static final int resIdLowerF0 = 2131297180;
    public static final int resIdLowerF1 = 2131297595;
    public static final int resIdLowerF2 = 2131298279;
    public static final int resIdLowerF3 = 2131298718;
    public static final int resIdLowerF4 = 2131298952;
    public static final int resIdLowerF5 = 2131299129;

    /**
     * resIdLowerG jumps to 2131296481, 77 above resIdLowerF (2131296404). resIdLowerG5 is
     * 2131299131, two above resIdLowerF5, the only level-5 step larger than one before
     * resIdLowerX5.
     */
    public static final int resIdLowerG = 2131296481;
    public static final int resIdLowerG0 = 2131297181;
    public static final int resIdLowerG1 = 2131297598;
    public static final int resIdLowerG2 = 2131298305;
    public static final int resIdLowerG3 = 2131298719;
    public static final int resIdLowerG4 = 2131298953;
    public static final int resIdLowerG5 = 2131299131;

    /**
     * resIdLowerH (2131296541) is 60 above resIdLowerG, and resIdLowerH1 (2131297619) is 21 above
     * resIdLowerG1 (2131297598).
     */
    public static final int resIdLowerH = 2131296541;
    public static final int resIdLowerH0 = 2131297182;
    public static final int resIdLowerH1 = 2131297619;
    public static final int resIdLowerH2 = 2131298306;
    public static final int resIdLowerH3 = 2131298720;
    public static final int resIdLowerH4 = 2131298954;
    public static final int resIdLowerH5 = 2131299132;

    /**
     * resIdLowerI is 2131296579, 38 above resIdLowerH, and resIdLowerI2 (2131298315) is nine above
     * resIdLowerH2 (2131298306).
     */
    public static final int resIdLowerI = 2131296579;
    public static final int resIdLowerI0 = 2131297183;
    public static final int resIdLowerI1 = 2131297620;
    public static final int resIdLowerI2 = 2131298315;
    public static final int resIdLowerI3 = 2131298721;
    public static final int resIdLowerI4 = 2131298955;
    public static final int resIdLowerI5 = 2131299133;

    /**
     * resIdLowerJ, resIdLowerK and resIdLowerL take the consecutive bare values 2131296583,
     * 2131296584 and 2131296585, starting four above resIdLowerI.
     */
    public static final int resIdLowerJ = 2131296583;
    public static final int resIdLowerJ0 = 2131297184;
    public static final int resIdLowerJ1 = 2131297624;
    public static final int resIdLowerJ2 = 2131298316;
    public static final int resIdLowerJ3 = 2131298723;
    public static final int resIdLowerJ4 = 2131298956;
    public static final int resIdLowerJ5 = 2131299134;

    /**
     * resIdLowerK2 (2131298334) is eighteen above resIdLowerJ2 (2131298316), while resIdLowerK1
     * (2131297626) is only two above resIdLowerJ1 (2131297624).
     */
    public static final int resIdLowerK = 2131296584;
    public static final int resIdLowerK0 = 2131297185;
    public static final int resIdLowerK1 = 2131297626;
    public static final int resIdLowerK2 = 2131298334;
    public static final int resIdLowerK3 = 2131298724;
    public static final int resIdLowerK4 = 2131298957;
    public static final int resIdLowerK5 = 2131299135;

    /**
     * resIdLowerL1 at 2131297662 is 36 above resIdLowerK1, and resIdLowerL3 (2131298728) is four
     * above resIdLowerK3 (2131298724).
     */
    public static final int resIdLowerL = 2131296585;
    public static final int resIdLowerL0 = 2131297186;
    public static final int resIdLowerL1 = 2131297662;
    public static final int resIdLowerL2 = 2131298353;
    public static final int resIdLowerL3 = 2131298728;
    public static final int resIdLowerL4 = 2131298958;
    public static final int resIdLowerL5 = 2131299136;

    /**
     * resIdLowerM is 2131296610, 25 above resIdLowerL, and resIdLowerM4 (2131298963) is five above
     * resIdLowerL4 (2131298958).
     */
    public static final int resIdLowerM = 2131296610;
    public static final int resIdLowerM0 = 2131297187;
    public static final int resIdLowerM1 = 2131297675;
    public static final int resIdLowerM2 = 2131298367;
    public static final int resIdLowerM3 = 2131298730;
    public static final int resIdLowerM4 = 2131298963;
    public static final int resIdLowerM5 = 2131299137;

    /**
     * resIdLowerN and resIdLowerO take 2131296611 and 2131296612, and resIdLowerN4 (2131298974) is
     * eleven above resIdLowerM4.
     */
    public static final int resIdLowerN = 2131296611;
    public static final int resIdLowerN0 = 2131297188;
    public static final int resIdLowerN1 = 2131297702;
    public static final int resIdLowerN2 = 2131298369;
    public static final int resIdLowerN3 = 2131298732;
    public static final int resIdLowerN4 = 2131298974;
    public static final int resIdLowerN5 = 2131299138;

    /**
     * resIdLowerO1 is 2131297729, 27 above resIdLowerN1 (2131297702), and resIdLowerO0
     * (2131297190) is two above resIdLowerN0 (2131297188).
     */
    public static final int resIdLowerO = 2131296612;
    public static final int resIdLowerO0 = 2131297190;
    public static final int resIdLowerO1 = 2131297729;
    public static final int resIdLowerO2 = 2131298370;
    public static final int resIdLowerO3 = 2131298733;
    public static final int resIdLowerO4 = 2131298975;
    public static final int resIdLowerO5 = 2131299139;

    /**
     * resIdLowerP (2131296615) is three above resIdLowerO, and resIdLowerP2 (2131298371) is one
     * above resIdLowerO2 (2131298370).
     */
    public static final int resIdLowerP = 2131296615;
    public static final int resIdLowerP0 = 2131297191;
    public static final int resIdLowerP1 = 2131297736;
    public static final int resIdLowerP2 = 2131298371;
    public static final int resIdLowerP3 = 2131298734;
    public static final int resIdLowerP4 = 2131298976;
    public static final int resIdLowerP5 = 2131299140;

    /**
     * resIdLowerQ0 is 2131297216, 25 above resIdLowerP0 (2131297191), and resIdLowerQ2
     * (2131298391) is twenty above resIdLowerP2.
     */
    public static final int resIdLowerQ = 2131296617;
    public static final int resIdLowerQ0 = 2131297216;
    public static final int resIdLowerQ1 = 2131297748;
    public static final int resIdLowerQ2 = 2131298391;
    public static final int resIdLowerQ3 = 2131298735;
    public static final int resIdLowerQ4 = 2131298986;
    public static final int resIdLowerQ5 = 2131299141;

    /**
     * Every resIdLowerR constant is exactly one above its resIdLowerQ counterpart at the same
     * suffix: for example 2131296618 against 2131296617, and 2131298987 for resIdLowerR4 against
     * 2131298986 for resIdLowerQ4.
     */
    public static final int resIdLowerR = 2131296618;
    public static final int resIdLowerR0 = 2131297217;
    public static final int resIdLowerR1 = 2131297749;
    public static final int resIdLowerR2 = 2131298392;
    public static final int resIdLowerR3 = 2131298736;
    public static final int resIdLowerR4 = 2131298987;
    public static final int resIdLowerR5 = 2131299142;

    /**
     * resIdLowerS (2131296620) is two above resIdLowerR, and resIdLowerS0 (2131297220) is three
     * above resIdLowerR0.
     */
    public static final int resIdLowerS = 2131296620;
    public static final int resIdLowerS0 = 2131297220;
    public static final int resIdLowerS1 = 2131297753;
    public static final int resIdLowerS2 = 2131298394;
    public static final int resIdLowerS3 = 2131298737;
    public static final int resIdLowerS4 = 2131298988;
    public static final int resIdLowerS5 = 2131299143;

    /**
     * resIdLowerT4 is 2131298995, seven above resIdLowerS4 (2131298988), and resIdLowerT1
     * (2131297756) is three above resIdLowerS1 (2131297753).
     */
    public static final int resIdLowerT = 2131296621;
    public static final int resIdLowerT0 = 2131297221;
    public static final int resIdLowerT1 = 2131297756;
    public static final int resIdLowerT2 = 2131298395;
    public static final int resIdLowerT3 = 2131298739;
    public static final int resIdLowerT4 = 2131298995;
    public static final int resIdLowerT5 = 2131299144;

    /**
     * resIdLowerU0 (2131297289) is 68 above resIdLowerT0 (2131297221), and resIdLowerU1
     * (2131297820) is 64 above resIdLowerT1.
     */
    public static final int resIdLowerU = 2131296622;
    public static final int resIdLowerU0 = 2131297289;
    public static final int resIdLowerU1 = 2131297820;
    public static final int resIdLowerU2 = 2131298402;
    public static final int resIdLowerU3 = 2131298740;
    public static final int resIdLowerU4 = 2131299012;
    public static final int resIdLowerU5 = 2131299145;

    /**
     * resIdLowerV is 2131296633, eleven above resIdLowerU (2131296622), and resIdLowerV4
     * (2131299019) is seven above resIdLowerU4 (2131299012).
     */
    public static final int resIdLowerV = 2131296633;
    public static final int resIdLowerV0 = 2131297290;
    public static final int resIdLowerV1 = 2131297824;
    public static final int resIdLowerV2 = 2131298405;
    public static final int resIdLowerV3 = 2131298742;
    public static final int resIdLowerV4 = 2131299019;
    public static final int resIdLowerV5 = 2131299146;

    /**
     * resIdLowerW (2131296638) is five above resIdLowerV, and resIdLowerW3 (2131298744) is two
     * above resIdLowerV3 (2131298742).
     */
    public static final int resIdLowerW = 2131296638;
    public static final int resIdLowerW0 = 2131297291;
    public static final int resIdLowerW1 = 2131297826;
    public static final int resIdLowerW2 = 2131298407;
    public static final int resIdLowerW3 = 2131298744;
    public static final int resIdLowerW4 = 2131299024;
    public static final int resIdLowerW5 = 2131299147;

    /**
     * resIdLowerX0 is 2131297342, 51 above resIdLowerW0 (2131297291), and resIdLowerX3
     * (2131298803) is 59 above resIdLowerW3.
     */
    public static final int resIdLowerX = 2131296639;
    public static final int resIdLowerX0 = 2131297342;
    public static final int resIdLowerX1 = 2131297828;
    public static final int resIdLowerX2 = 2131298408;
    public static final int resIdLowerX3 = 2131298803;
    public static final int resIdLowerX4 = 2131299025;
    public static final int resIdLowerX5 = 2131299149;

    /**
     * resIdLowerY (2131296646) is seven above resIdLowerX, and resIdLowerY5 (2131299153) is four
     * above resIdLowerX5 (2131299149).
     */
    public static final int resIdLowerY = 2131296646;
    public static final int resIdLowerY0 = 2131297353;
    public static final int resIdLowerY1 = 2131297830;
    public static final int resIdLowerY2 = 2131298409;
    public static final int resIdLowerY3 = 2131298804;
    public static final int resIdLowerY4 = 2131299026;
    public static final int resIdLowerY5 = 2131299153;

    /**
     * resIdLowerZ closes each lowercase level just below the uppercase one: 2131296656 against
     * 2131296657 for resIdA, and resIdLowerZ3 at 2131298812 against 2131298820 for resIdA3.
     */
    public static final int resIdLowerZ = 2131296656;
    public static final int resIdLowerZ0 = 2131297360;
    public static final int resIdLowerZ1 = 2131297831;
    public static final int resIdLowerZ2 = 2131298427;
    public static final int resIdLowerZ3 = 2131298812;
    public static final int resIdLowerZ4 = 2131299031;
    public static final int resIdLowerZ5 = 2131299154;
    /**
     * From here on each field copies an R.id field of the app's generated resource class instead
     * of holding a literal. Java reads that field when ResourceIds is initialized, or inlines it
     * at compile time where the R.id field is itself a constant, so these values follow the
     * resource build. fragmentContainer and fragment_container further down read the same R.id
     * field, so they hold one value and a view-id comparison against them cannot tell them apart.
     */
    public static final int fragmentContainer = tw.net.zalratec.m.openpoint.R.id.fragment_container;
    public static final int addressText = tw.net.zalratec.m.openpoint.R.id.addressText;
    public static final int emailText = tw.net.zalratec.m.openpoint.R.id.emailText;
    public static final int idNoText = tw.net.zalratec.m.openpoint.R.id.idNoText;
    public static final int legalRepOneAccountText = tw.net.zalratec.m.openpoint.R.id.legalRepOneAccountText;
    public static final int legalRepOneUserNameText = tw.net.zalratec.m.openpoint.R.id.legalRepOneUserNameText;
    public static final int legalRepTwoAccountText = tw.net.zalratec.m.openpoint.R.id.legalRepTwoAccountText;
    public static final int legalRepTwoUserNameText = tw.net.zalratec.m.openpoint.R.id.legalRepTwoUserNameText;
    public static final int userNameText = tw.net.zalratec.m.openpoint.R.id.userNameText;
    public static final int amountInput = tw.net.zalratec.m.openpoint.R.id.amountInput;
    public static final int amountText = tw.net.zalratec.m.openpoint.R.id.amountText;
    public static final int availableTopUpText = tw.net.zalratec.m.openpoint.R.id.availableTopUpText;
    public static final int bankAccountContainer = tw.net.zalratec.m.openpoint.R.id.bankAccountContainer;
    public static final int bankIcon = tw.net.zalratec.m.openpoint.R.id.bankIcon;
    public static final int barcodeImage = tw.net.zalratec.m.openpoint.R.id.barcodeImage;
    public static final int barcodeNumberText = tw.net.zalratec.m.openpoint.R.id.barcodeNumberText;
    /**
     * bottomLayout, bottom_layout and resIdBottomLayout each read their own R.id field, so similar
     * names in this block do not imply equal values.
     */
    public static final int bottomLayout = tw.net.zalratec.m.openpoint.R.id.bottomLayout;
    public static final int btnAuthenticate = tw.net.zalratec.m.openpoint.R.id.btnAuthenticate;
    public static final int btnConfirm = tw.net.zalratec.m.openpoint.R.id.btnConfirm;
    public static final int btnConnect = tw.net.zalratec.m.openpoint.R.id.btnConnect;
    public static final int btnDone = tw.net.zalratec.m.openpoint.R.id.btnDone;
    public static final int btnNotification = tw.net.zalratec.m.openpoint.R.id.btnNotification;
    public static final int buttonContainer = tw.net.zalratec.m.openpoint.R.id.buttonContainer;
    public static final int buttonDivider = tw.net.zalratec.m.openpoint.R.id.buttonDivider;
    public static final int buttonLayout = tw.net.zalratec.m.openpoint.R.id.buttonLayout;
    public static final int buttonTitle = tw.net.zalratec.m.openpoint.R.id.buttonTitle;
    public static final int button_cancel = tw.net.zalratec.m.openpoint.R.id.button_cancel;
    /**
     * button_show reads the phone carrier radio field rather than a field of its own name, so it
     * holds the same value as phoneCarrierRadio below and looks up the same view id.
     */
    public static final int button_show = tw.net.zalratec.m.openpoint.R.id.phoneCarrierRadio;
    public static final int button_submit = tw.net.zalratec.m.openpoint.R.id.button_submit;
    /**
     * Like button_show, this reads a carrier radio field rather than one of its own name, so it
     * shares its value with the constant declared under that field's name further down.
     */
    public static final int button_upload = tw.net.zalratec.m.openpoint.R.id.icashCarrierRadio;
    public static final int cancelButton = tw.net.zalratec.m.openpoint.R.id.cancelButton;
    public static final int cancelButtonLayout = tw.net.zalratec.m.openpoint.R.id.cancelButtonLayout;
    public static final int cancelButtonText = tw.net.zalratec.m.openpoint.R.id.cancelButtonText;
    public static final int cardBrandLogo = tw.net.zalratec.m.openpoint.R.id.cardBrandLogo;
    public static final int cardName = tw.net.zalratec.m.openpoint.R.id.cardName;
    public static final int cardNameInput = tw.net.zalratec.m.openpoint.R.id.cardNameInput;
    public static final int cardNumber = tw.net.zalratec.m.openpoint.R.id.cardNumber;
    public static final int cardTitle = tw.net.zalratec.m.openpoint.R.id.cardTitle;
    public static final int carrierTitleText = tw.net.zalratec.m.openpoint.R.id.carrierTitleText;
    public static final int cashAccountContainer = tw.net.zalratec.m.openpoint.R.id.cashAccountContainer;
    public static final int cashIcon = tw.net.zalratec.m.openpoint.R.id.cashIcon;
    public static final int cashResultLayout = tw.net.zalratec.m.openpoint.R.id.cashResultLayout;
    public static final int cbAgree = tw.net.zalratec.m.openpoint.R.id.cbAgree;
    public static final int changeCarrierButton = tw.net.zalratec.m.openpoint.R.id.changeCarrierButton;
    public static final int changeLimitText = tw.net.zalratec.m.openpoint.R.id.changeLimitText;
    public static final int checkBox2 = tw.net.zalratec.m.openpoint.R.id.checkBox2;
    public static final int coinsAmountText = tw.net.zalratec.m.openpoint.R.id.coinsAmountText;
    public static final int confirmButton = tw.net.zalratec.m.openpoint.R.id.confirmButton;
    public static final int contentFrame = tw.net.zalratec.m.openpoint.R.id.contentFrame;
    public static final int contentLayout = tw.net.zalratec.m.openpoint.R.id.contentLayout;
    public static final int createDateText = tw.net.zalratec.m.openpoint.R.id.createDateText;
    public static final int dateText = tw.net.zalratec.m.openpoint.R.id.dateText;
    public static final int descText = tw.net.zalratec.m.openpoint.R.id.descText;
    public static final int detailContainer = tw.net.zalratec.m.openpoint.R.id.detailContainer;
    public static final int detailPeriodText = tw.net.zalratec.m.openpoint.R.id.detailPeriodText;
    public static final int detailTitleText = tw.net.zalratec.m.openpoint.R.id.detailTitleText;
    public static final int dialogButtonDivider = tw.net.zalratec.m.openpoint.R.id.dialogButtonDivider;
    public static final int dialogContentLayout = tw.net.zalratec.m.openpoint.R.id.dialogContentLayout;
    public static final int dialogContentText = tw.net.zalratec.m.openpoint.R.id.dialogContentText;
    public static final int dialogNegativeLayout = tw.net.zalratec.m.openpoint.R.id.dialogNegativeLayout;
    public static final int dialogNegativeText = tw.net.zalratec.m.openpoint.R.id.dialogNegativeText;
    public static final int dialogNoTitleLayout = tw.net.zalratec.m.openpoint.R.id.dialogNoTitleLayout;
    public static final int dialogPayIdText = tw.net.zalratec.m.openpoint.R.id.dialogPayIdText;
    public static final int dialogPositiveLayout = tw.net.zalratec.m.openpoint.R.id.dialogPositiveLayout;
    public static final int dialogPositiveText = tw.net.zalratec.m.openpoint.R.id.dialogPositiveText;
    public static final int dialogTitleLayout = tw.net.zalratec.m.openpoint.R.id.dialogTitleLayout;
    public static final int dialogTitleText = tw.net.zalratec.m.openpoint.R.id.dialogTitleText;
    public static final int discountText = tw.net.zalratec.m.openpoint.R.id.discountText;
    public static final int divider = tw.net.zalratec.m.openpoint.R.id.divider;
    public static final int dotLayout1 = tw.net.zalratec.m.openpoint.R.id.dotLayout1;
    public static final int dotLayout2 = tw.net.zalratec.m.openpoint.R.id.dotLayout2;
    public static final int dotLayout3 = tw.net.zalratec.m.openpoint.R.id.dotLayout3;
    public static final int dotLayout4 = tw.net.zalratec.m.openpoint.R.id.dotLayout4;
    public static final int dotView = tw.net.zalratec.m.openpoint.R.id.dotView;
    public static final int edittext_code = tw.net.zalratec.m.openpoint.R.id.edittext_code;
    public static final int edittext_phone = tw.net.zalratec.m.openpoint.R.id.edittext_phone;
    public static final int etAmount = tw.net.zalratec.m.openpoint.R.id.etAmount;
    public static final int etCardNumber1 = tw.net.zalratec.m.openpoint.R.id.etCardNumber1;
    public static final int etCardNumber2 = tw.net.zalratec.m.openpoint.R.id.etCardNumber2;
    public static final int etCardNumber3 = tw.net.zalratec.m.openpoint.R.id.etCardNumber3;
    public static final int etCardNumber4 = tw.net.zalratec.m.openpoint.R.id.etCardNumber4;
    public static final int etCardholderName = tw.net.zalratec.m.openpoint.R.id.etCardholderName;
    public static final int etCvc = tw.net.zalratec.m.openpoint.R.id.etCvc;
    public static final int etExpiryMonth = tw.net.zalratec.m.openpoint.R.id.etExpiryMonth;
    public static final int etExpiryYear = tw.net.zalratec.m.openpoint.R.id.etExpiryYear;
    public static final int failResultLayout = tw.net.zalratec.m.openpoint.R.id.failResultLayout;
    public static final int failTitleText = tw.net.zalratec.m.openpoint.R.id.failTitleText;
    public static final int failureLayout = tw.net.zalratec.m.openpoint.R.id.failureLayout;
    public static final int failureMessageText = tw.net.zalratec.m.openpoint.R.id.failureMessageText;
    public static final int fragment_container = tw.net.zalratec.m.openpoint.R.id.fragment_container;
    public static final int gridMerchant = tw.net.zalratec.m.openpoint.R.id.gridMerchant;
    public static final int icashCarrierDescriptionText = tw.net.zalratec.m.openpoint.R.id.icashCarrierDescriptionText;
    public static final int icashCarrierRadio = tw.net.zalratec.m.openpoint.R.id.icashCarrierRadio;
    public static final int icashCarrierText = tw.net.zalratec.m.openpoint.R.id.icashCarrierText;
    public static final int imageMenuItemText = tw.net.zalratec.m.openpoint.R.id.imageMenuItemText;
    public static final int imageMenuList = tw.net.zalratec.m.openpoint.R.id.imageMenuList;
    public static final int invoiceLayout = tw.net.zalratec.m.openpoint.R.id.invoiceLayout;
    public static final int invoiceListView = tw.net.zalratec.m.openpoint.R.id.invoiceListView;
    public static final int invoiceNumberText = tw.net.zalratec.m.openpoint.R.id.invoiceNumberText;
    public static final int invoiceResultLayout = tw.net.zalratec.m.openpoint.R.id.invoiceResultLayout;
    public static final int invoiceTotalText = tw.net.zalratec.m.openpoint.R.id.invoiceTotalText;
    public static final int itemHeaderText = tw.net.zalratec.m.openpoint.R.id.itemHeaderText;
    public static final int ivMerchantItemLogo = tw.net.zalratec.m.openpoint.R.id.ivMerchantItemLogo;
    public static final int ivStatus = tw.net.zalratec.m.openpoint.R.id.ivStatus;
    public static final int layoutCash = tw.net.zalratec.m.openpoint.R.id.layoutCash;
    public static final int leftButton = tw.net.zalratec.m.openpoint.R.id.leftButton;
    public static final int menuItemLayout = tw.net.zalratec.m.openpoint.R.id.menuItemLayout;
    public static final int menuScrollView = tw.net.zalratec.m.openpoint.R.id.menuScrollView;
    public static final int menuTitleText = tw.net.zalratec.m.openpoint.R.id.menuTitleText;
    public static final int merchantNameText = tw.net.zalratec.m.openpoint.R.id.merchantNameText;
    public static final int merchantTradeNoText = tw.net.zalratec.m.openpoint.R.id.merchantTradeNoText;
    public static final int messageText = tw.net.zalratec.m.openpoint.R.id.messageText;
    public static final int moreServiceList = tw.net.zalratec.m.openpoint.R.id.moreServiceList;
    public static final int nextPeriodButton = tw.net.zalratec.m.openpoint.R.id.nextPeriodButton;
    public static final int noTitleLayout = tw.net.zalratec.m.openpoint.R.id.noTitleLayout;
    public static final int okButtonLayout = tw.net.zalratec.m.openpoint.R.id.okButtonLayout;
    public static final int okButtonText = tw.net.zalratec.m.openpoint.R.id.okButtonText;
    public static final int payIdText = tw.net.zalratec.m.openpoint.R.id.payIdText;
    public static final int paycodeText = tw.net.zalratec.m.openpoint.R.id.paycodeText;
    public static final int paymentAccountText = tw.net.zalratec.m.openpoint.R.id.paymentAccountText;
    public static final int paymentMethodDetail = tw.net.zalratec.m.openpoint.R.id.paymentMethodDetail;
    public static final int paymentMethodIcon = tw.net.zalratec.m.openpoint.R.id.paymentMethodIcon;
    public static final int paymentMethodLayout = tw.net.zalratec.m.openpoint.R.id.paymentMethodLayout;
    public static final int paymentMethodName = tw.net.zalratec.m.openpoint.R.id.paymentMethodName;
    public static final int periodText = tw.net.zalratec.m.openpoint.R.id.periodText;
    /**
     * Holds the same value as button_show above, because both read this one R.id field.
     */
    public static final int phoneCarrierRadio = tw.net.zalratec.m.openpoint.R.id.phoneCarrierRadio;
    public static final int previousPeriodButton = tw.net.zalratec.m.openpoint.R.id.previousPeriodButton;
    public static final int qrCodeImage = tw.net.zalratec.m.openpoint.R.id.qrCodeImage;
    public static final int qrCodeLayout = tw.net.zalratec.m.openpoint.R.id.qrCodeLayout;
    public static final int reservation_outer_container = tw.net.zalratec.m.openpoint.R.id.reservation_outer_container;
    public static final int resultTitleText = tw.net.zalratec.m.openpoint.R.id.resultTitleText;
    public static final int rightButton = tw.net.zalratec.m.openpoint.R.id.rightButton;
    public static final int rtnMsgText = tw.net.zalratec.m.openpoint.R.id.rtnMsgText;
    public static final int setPhoneCarrierText = tw.net.zalratec.m.openpoint.R.id.setPhoneCarrierText;
    public static final int showBigCodeText = tw.net.zalratec.m.openpoint.R.id.showBigCodeText;
    public static final int statusIcon = tw.net.zalratec.m.openpoint.R.id.statusIcon;
    public static final int statusText = tw.net.zalratec.m.openpoint.R.id.statusText;
    public static final int storeLayout = tw.net.zalratec.m.openpoint.R.id.storeLayout;
    public static final int storeNameText = tw.net.zalratec.m.openpoint.R.id.storeNameText;
    public static final int submitButton = tw.net.zalratec.m.openpoint.R.id.submitButton;
    public static final int successLayout = tw.net.zalratec.m.openpoint.R.id.successLayout;
    public static final int textview_price = tw.net.zalratec.m.openpoint.R.id.textview_price;
    public static final int textview_qty = tw.net.zalratec.m.openpoint.R.id.textview_qty;
    public static final int textview_title = tw.net.zalratec.m.openpoint.R.id.textview_title;
    public static final int titleLayout = tw.net.zalratec.m.openpoint.R.id.titleLayout;
    public static final int toolbar = tw.net.zalratec.m.openpoint.R.id.toolbar;
    public static final int toolbarBack = tw.net.zalratec.m.openpoint.R.id.toolbarBack;
    /**
     * imageView42 further down reads this same R.id field, so the two names carry one value.
     */
    public static final int toolbarLayout = tw.net.zalratec.m.openpoint.R.id.toolbarLayout;
    public static final int toolbarLeft = tw.net.zalratec.m.openpoint.R.id.toolbarLeft;
    public static final int toolbarLeftArrow = tw.net.zalratec.m.openpoint.R.id.toolbarLeftArrow;
    public static final int toolbarRight = tw.net.zalratec.m.openpoint.R.id.toolbarRight;
    public static final int toolbarRightClose = tw.net.zalratec.m.openpoint.R.id.toolbarRightClose;
    public static final int toolbarRightImage = tw.net.zalratec.m.openpoint.R.id.toolbarRightImage;
    public static final int toolbarRightRefresh = tw.net.zalratec.m.openpoint.R.id.toolbarRightRefresh;
    public static final int toolbarRightText = tw.net.zalratec.m.openpoint.R.id.toolbarRightText;
    /**
     * Separate from toolbarRightvector further down: the names differ only in letter case, and
     * each reads its own R.id field.
     */
    public static final int toolbarRightVector = tw.net.zalratec.m.openpoint.R.id.toolbarRightVector;
    public static final int toolbarSubtitleLabel = tw.net.zalratec.m.openpoint.R.id.toolbarSubtitleLabel;
    public static final int toolbarSubtitleValue = tw.net.zalratec.m.openpoint.R.id.toolbarSubtitleValue;
    public static final int toolbarTitle = tw.net.zalratec.m.openpoint.R.id.toolbarTitle;
    public static final int topUpLimitText = tw.net.zalratec.m.openpoint.R.id.topUpLimitText;
    public static final int totalAmountText = tw.net.zalratec.m.openpoint.R.id.totalAmountText;
    public static final int tradeDateText = tw.net.zalratec.m.openpoint.R.id.tradeDateText;
    public static final int tradeNoText = tw.net.zalratec.m.openpoint.R.id.tradeNoText;
    public static final int tranAmountText = tw.net.zalratec.m.openpoint.R.id.tranAmountText;
    /**
     * The digits in tvAmount1000, tvAmount2000 and tvAmount500 are part of the R.id field names
     * only, and their values come from R.id like every field in this block.
     */
    public static final int tvAmount1000 = tw.net.zalratec.m.openpoint.R.id.tvAmount1000;
    public static final int tvAmount2000 = tw.net.zalratec.m.openpoint.R.id.tvAmount2000;
    public static final int tvAmount500 = tw.net.zalratec.m.openpoint.R.id.tvAmount500;
    public static final int tvAvailable = tw.net.zalratec.m.openpoint.R.id.tvAvailable;
    public static final int tvCardNumberError = tw.net.zalratec.m.openpoint.R.id.tvCardNumberError;
    public static final int tvCvcError = tw.net.zalratec.m.openpoint.R.id.tvCvcError;
    public static final int tvExpiryError = tw.net.zalratec.m.openpoint.R.id.tvExpiryError;
    public static final int tvIdno = tw.net.zalratec.m.openpoint.R.id.tvIdno;
    public static final int tvMerchantItemName = tw.net.zalratec.m.openpoint.R.id.tvMerchantItemName;
    public static final int tvMerchantName = tw.net.zalratec.m.openpoint.R.id.tvMerchantName;
    public static final int tvMessage = tw.net.zalratec.m.openpoint.R.id.tvMessage;
    public static final int tvReceive = tw.net.zalratec.m.openpoint.R.id.tvReceive;
    public static final int tvSelectedChannel = tw.net.zalratec.m.openpoint.R.id.tvSelectedChannel;
    public static final int tvSend = tw.net.zalratec.m.openpoint.R.id.tvSend;
    public static final int tvTitle = tw.net.zalratec.m.openpoint.R.id.tvTitle;
    public static final int tvTopupLimit = tw.net.zalratec.m.openpoint.R.id.tvTopupLimit;
    public static final int tvTotalCoins = tw.net.zalratec.m.openpoint.R.id.tvTotalCoins;
    public static final int tvVerifyAccount = tw.net.zalratec.m.openpoint.R.id.tvVerifyAccount;
    public static final int typeText = tw.net.zalratec.m.openpoint.R.id.typeText;
    public static final int webDescription = tw.net.zalratec.m.openpoint.R.id.webDescription;
    public static final int webFragmentContainer = tw.net.zalratec.m.openpoint.R.id.webFragmentContainer;
    public static final int setPwdLayout = tw.net.zalratec.m.openpoint.R.id.setPwdLayout;
    public static final int setPwdTitle = tw.net.zalratec.m.openpoint.R.id.setPwdTitle;
    public static final int pwdKeyboard = tw.net.zalratec.m.openpoint.R.id.pwdKeyboard;
    public static final int doubleConfirmTitle = tw.net.zalratec.m.openpoint.R.id.doubleConfirmTitle;
    public static final int doubleConfirmKeyboard = tw.net.zalratec.m.openpoint.R.id.doubleConfirmKeyboard;
    public static final int doubleConfirmPwdLayout = tw.net.zalratec.m.openpoint.R.id.doubleConfirmPwdLayout;
    public static final int pwdLayout = tw.net.zalratec.m.openpoint.R.id.pwdLayout;
    /**
     * bottomLayoutComponent, resIdBottomLayoutComponent, bottomLayoutComponentTwo and the
     * snake-case bottom layout component name each read a different R.id field.
     */
    public static final int bottomLayoutComponent = tw.net.zalratec.m.openpoint.R.id.bottomLayoutComponent;
    public static final int bottomLayoutDoubleConfirm = tw.net.zalratec.m.openpoint.R.id.bottomLayoutDoubleConfirm;
    public static final int resIdBottomLayout = tw.net.zalratec.m.openpoint.R.id.resIdBottomLayout;
    public static final int resIdBottomLayoutComponent = tw.net.zalratec.m.openpoint.R.id.resIdBottomLayoutComponent;
    public static final int guideline12 = tw.net.zalratec.m.openpoint.R.id.guideline12;
    public static final int guideline13 = tw.net.zalratec.m.openpoint.R.id.guideline13;
    public static final int textView106 = tw.net.zalratec.m.openpoint.R.id.textView106;
    public static final int textView110 = tw.net.zalratec.m.openpoint.R.id.textView110;
    public static final int tilIDNo = tw.net.zalratec.m.openpoint.R.id.tilIDNo;
    public static final int tvReVerifyIdNo = tw.net.zalratec.m.openpoint.R.id.tvReVerifyIdNo;
    public static final int clRegisterId = tw.net.zalratec.m.openpoint.R.id.clRegisterId;
    public static final int textView41 = tw.net.zalratec.m.openpoint.R.id.textView41;
    public static final int textView43 = tw.net.zalratec.m.openpoint.R.id.textView43;
    public static final int tvReVerifyIdYear = tw.net.zalratec.m.openpoint.R.id.tvReVerifyIdYear;
    public static final int textView46 = tw.net.zalratec.m.openpoint.R.id.textView46;
    public static final int tvReVerifyIdMonth = tw.net.zalratec.m.openpoint.R.id.tvReVerifyIdMonth;
    public static final int textView48 = tw.net.zalratec.m.openpoint.R.id.textView48;
    public static final int tvReVerifyIdDay = tw.net.zalratec.m.openpoint.R.id.tvReVerifyIdDay;
    public static final int textView52 = tw.net.zalratec.m.openpoint.R.id.textView52;
    public static final int constraintLayout11 = tw.net.zalratec.m.openpoint.R.id.constraintLayout11;
    public static final int issueLocText = tw.net.zalratec.m.openpoint.R.id.issueLocText;
    public static final int issueLocWarning = tw.net.zalratec.m.openpoint.R.id.issueLocWarning;
    public static final int tvReVerifyIdLocation = tw.net.zalratec.m.openpoint.R.id.tvReVerifyIdLocation;
    public static final int view5 = tw.net.zalratec.m.openpoint.R.id.view5;
    public static final int imageView10 = tw.net.zalratec.m.openpoint.R.id.imageView10;
    public static final int linearLayout18 = tw.net.zalratec.m.openpoint.R.id.linearLayout18;
    public static final int issueTypeText = tw.net.zalratec.m.openpoint.R.id.issueTypeText;
    public static final int rgRegisterIdIssued = tw.net.zalratec.m.openpoint.R.id.rgRegisterIdIssued;
    public static final int rbRegisterIdIssuedFirst = tw.net.zalratec.m.openpoint.R.id.rbRegisterIdIssuedFirst;
    public static final int rbRegisterIdIssuedSupply = tw.net.zalratec.m.openpoint.R.id.rbRegisterIdIssuedSupply;
    public static final int rbRegisterIdIssuedReissue = tw.net.zalratec.m.openpoint.R.id.rbRegisterIdIssuedReissue;
    public static final int scrollView = tw.net.zalratec.m.openpoint.R.id.scrollView;
    public static final int scrollContentLayout = tw.net.zalratec.m.openpoint.R.id.scrollContentLayout;
    public static final int legalRepDataOneLayout = tw.net.zalratec.m.openpoint.R.id.legalRepDataOneLayout;
    public static final int legalRepOneTitle = tw.net.zalratec.m.openpoint.R.id.legalRepOneTitle;
    public static final int legalRepTypeArrow = tw.net.zalratec.m.openpoint.R.id.legalRepTypeArrow;
    public static final int titleText = tw.net.zalratec.m.openpoint.R.id.titleText;
    public static final int cityDivider = tw.net.zalratec.m.openpoint.R.id.cityDivider;
    public static final int districtDivider = tw.net.zalratec.m.openpoint.R.id.districtDivider;
    public static final int addressTitle = tw.net.zalratec.m.openpoint.R.id.addressTitle;
    public static final int emailTitle = tw.net.zalratec.m.openpoint.R.id.emailTitle;
    public static final int idNoTitle = tw.net.zalratec.m.openpoint.R.id.idNoTitle;
    public static final int issueLocDivider = tw.net.zalratec.m.openpoint.R.id.issueLocDivider;
    public static final int issueTypeDivider = tw.net.zalratec.m.openpoint.R.id.issueTypeDivider;
    public static final int bottomContainer = tw.net.zalratec.m.openpoint.R.id.bottomContainer;
    public static final int svMinorWait = tw.net.zalratec.m.openpoint.R.id.svMinorWait;
    public static final int tvMinorWaitLabel = tw.net.zalratec.m.openpoint.R.id.tvMinorWaitLabel;
    public static final int vMinorWaitDivider = tw.net.zalratec.m.openpoint.R.id.vMinorWaitDivider;
    public static final int tvRepLabel = tw.net.zalratec.m.openpoint.R.id.tvRepLabel;
    public static final int llRepOne = tw.net.zalratec.m.openpoint.R.id.llRepOne;
    public static final int btnMinorWait = tw.net.zalratec.m.openpoint.R.id.btnMinorWait;
    public static final int icash_sdk_tv_note_2 = tw.net.zalratec.m.openpoint.R.id.icash_sdk_tv_note_2;
    public static final int icash_sdk_tv_note_1 = tw.net.zalratec.m.openpoint.R.id.icash_sdk_tv_note_1;
    public static final int icash_sdk_reg_set_pattern = tw.net.zalratec.m.openpoint.R.id.icash_sdk_reg_set_pattern;
    public static final int icash_sdk_bottom_layout_component = tw.net.zalratec.m.openpoint.R.id.icash_sdk_bottom_layout_component;
    public static final int icash_sdk_space_1 = tw.net.zalratec.m.openpoint.R.id.icash_sdk_space_1;
    public static final int bottomLayoutComponentTwo = tw.net.zalratec.m.openpoint.R.id.bottomLayoutComponentTwo;
    public static final int descriptionText = tw.net.zalratec.m.openpoint.R.id.descriptionText;
    public static final int patternViewLayout = tw.net.zalratec.m.openpoint.R.id.patternViewLayout;
    public static final int patternView = tw.net.zalratec.m.openpoint.R.id.patternView;
    public static final int noticeText = tw.net.zalratec.m.openpoint.R.id.noticeText;
    public static final int progressBar = tw.net.zalratec.m.openpoint.R.id.progressBar;
    public static final int relativeLayout3 = tw.net.zalratec.m.openpoint.R.id.relativeLayout3;
    public static final int relativeLayout4 = tw.net.zalratec.m.openpoint.R.id.relativeLayout4;
    public static final int keyValue = tw.net.zalratec.m.openpoint.R.id.keyValue;
    public static final int passwordLayout = tw.net.zalratec.m.openpoint.R.id.passwordLayout;
    public static final int numberKeyboard = tw.net.zalratec.m.openpoint.R.id.numberKeyboard;
    public static final int smsCodeLayout = tw.net.zalratec.m.openpoint.R.id.smsCodeLayout;
    public static final int idnoLayout = tw.net.zalratec.m.openpoint.R.id.idnoLayout;
    public static final int smsReplayTimeLayout = tw.net.zalratec.m.openpoint.R.id.smsReplayTimeLayout;
    public static final int btnSMSReplayLayout = tw.net.zalratec.m.openpoint.R.id.btnSMSReplayLayout;
    public static final int btnSMSReplay = tw.net.zalratec.m.openpoint.R.id.btnSMSReplay;
    public static final int cellPhoneLayout = tw.net.zalratec.m.openpoint.R.id.cellPhoneLayout;
    public static final int frameLayout = tw.net.zalratec.m.openpoint.R.id.frameLayout;
    public static final int smsLayout = tw.net.zalratec.m.openpoint.R.id.smsLayout;
    public static final int toolbarClose = tw.net.zalratec.m.openpoint.R.id.toolbarClose;
    public static final int toolbarLeftLayout = tw.net.zalratec.m.openpoint.R.id.toolbarLeftLayout;
    public static final int toolbarLeftText = tw.net.zalratec.m.openpoint.R.id.toolbarLeftText;
    public static final int toolbarRefresh = tw.net.zalratec.m.openpoint.R.id.toolbarRefresh;
    public static final int toolbarRightLayout = tw.net.zalratec.m.openpoint.R.id.toolbarRightLayout;
    public static final int toolbarRightvector = tw.net.zalratec.m.openpoint.R.id.toolbarRightvector;
    public static final int agreementDivider = tw.net.zalratec.m.openpoint.R.id.agreementDivider;
    public static final int alert1 = tw.net.zalratec.m.openpoint.R.id.alert1;
    public static final int alert2 = tw.net.zalratec.m.openpoint.R.id.alert2;
    public static final int alertContainer = tw.net.zalratec.m.openpoint.R.id.alertContainer;
    public static final int bottom = tw.net.zalratec.m.openpoint.R.id.bottom;
    public static final int bottom_layout = tw.net.zalratec.m.openpoint.R.id.bottom_layout;
    public static final int cbFirstAgreement = tw.net.zalratec.m.openpoint.R.id.cbFirstAgreement;
    public static final int cbFourthAgreement = tw.net.zalratec.m.openpoint.R.id.cbFourthAgreement;
    public static final int cbSecondAgreement = tw.net.zalratec.m.openpoint.R.id.cbSecondAgreement;
    public static final int cbThirdAgreement = tw.net.zalratec.m.openpoint.R.id.cbThirdAgreement;
    public static final int companyclick = tw.net.zalratec.m.openpoint.R.id.companyclick;
    public static final int confirm = tw.net.zalratec.m.openpoint.R.id.confirm;
    public static final int createDate = tw.net.zalratec.m.openpoint.R.id.createDate;
    public static final int deletelayout = tw.net.zalratec.m.openpoint.R.id.deletelayout;
    public static final int dialog = tw.net.zalratec.m.openpoint.R.id.dialog;
    public static final int dotRelativeLayout = tw.net.zalratec.m.openpoint.R.id.dotRelativeLayout;
    public static final int elvBank = tw.net.zalratec.m.openpoint.R.id.elvBank;
    public static final int etSearch = tw.net.zalratec.m.openpoint.R.id.etSearch;
    public static final int etUserName = tw.net.zalratec.m.openpoint.R.id.etUserName;
    public static final int et_bank_account = tw.net.zalratec.m.openpoint.R.id.et_bank_account;
    public static final int et_bank_branch = tw.net.zalratec.m.openpoint.R.id.et_bank_branch;
    public static final int headLayout = tw.net.zalratec.m.openpoint.R.id.headLayout;
    public static final int iconImg = tw.net.zalratec.m.openpoint.R.id.iconImg;
    public static final int image = tw.net.zalratec.m.openpoint.R.id.image;
    // The contact page's toolbar: its binding's toolbarLayout, which BaseActivity2.initToolbar finds too.
    public static final int imageView42 = tw.net.zalratec.m.openpoint.R.id.toolbarLayout;
    public static final int imageView49 = tw.net.zalratec.m.openpoint.R.id.imageView49;
    public static final int imageView50 = tw.net.zalratec.m.openpoint.R.id.imageView50;
    public static final int imageView51 = tw.net.zalratec.m.openpoint.R.id.imageView51;
    public static final int imgBankIcon = tw.net.zalratec.m.openpoint.R.id.imgBankIcon;
    public static final int imgDelete = tw.net.zalratec.m.openpoint.R.id.imgDelete;
    public static final int imgFile = tw.net.zalratec.m.openpoint.R.id.imgFile;
    public static final int imgFileDefault = tw.net.zalratec.m.openpoint.R.id.imgFileDefault;
    public static final int itemAudit = tw.net.zalratec.m.openpoint.R.id.itemAudit;
    public static final int itemList = tw.net.zalratec.m.openpoint.R.id.itemList;
    public static final int item_icon_layout = tw.net.zalratec.m.openpoint.R.id.item_icon_layout;
    public static final int item_icon_layout_close = tw.net.zalratec.m.openpoint.R.id.item_icon_layout_close;
    public static final int ivBankIcon = tw.net.zalratec.m.openpoint.R.id.ivBankIcon;
    public static final int ivOnlineBankInfo = tw.net.zalratec.m.openpoint.R.id.ivOnlineBankInfo;
    /**
     * lineView and line_view read two different R.id fields despite the near-identical names.
     */
    public static final int lineView = tw.net.zalratec.m.openpoint.R.id.lineView;
    public static final int line_view = tw.net.zalratec.m.openpoint.R.id.line_view;
    public static final int llCreditCard = tw.net.zalratec.m.openpoint.R.id.llCreditCard;
    public static final int llUpload = tw.net.zalratec.m.openpoint.R.id.llUpload;
    public static final int loginPageImage = tw.net.zalratec.m.openpoint.R.id.loginPageImage;
    public static final int mask = tw.net.zalratec.m.openpoint.R.id.mask;
    public static final int msgType = tw.net.zalratec.m.openpoint.R.id.msgType;
    public static final int name = tw.net.zalratec.m.openpoint.R.id.name;
    public static final int noMsgLayout = tw.net.zalratec.m.openpoint.R.id.noMsgLayout;
    public static final int optionNumber = tw.net.zalratec.m.openpoint.R.id.optionNumber;
    public static final int relativeSearch = tw.net.zalratec.m.openpoint.R.id.relativeSearch;
    public static final int resIdConfirmButton = tw.net.zalratec.m.openpoint.R.id.resIdConfirmButton;
    public static final int resIdErrorMessage = tw.net.zalratec.m.openpoint.R.id.resIdErrorMessage;
    public static final int resIdErrorTitle = tw.net.zalratec.m.openpoint.R.id.resIdErrorTitle;
    public static final int resIdToolbarLayout = tw.net.zalratec.m.openpoint.R.id.resIdToolbarLayout;
    public static final int returnFix = tw.net.zalratec.m.openpoint.R.id.returnFix;
    /**
     * rightArrowImg and right_arrow_img, like their close variants, read separate R.id fields, so
     * swapping one name for the other changes which view id is used.
     */
    public static final int rightArrowImg = tw.net.zalratec.m.openpoint.R.id.rightArrowImg;
    public static final int rightArrowImgClose = tw.net.zalratec.m.openpoint.R.id.rightArrowImgClose;
    public static final int right_arrow_img = tw.net.zalratec.m.openpoint.R.id.right_arrow_img;
    public static final int right_arrow_img_close = tw.net.zalratec.m.openpoint.R.id.right_arrow_img_close;
    /**
     * rlBody and rl_body read separate R.id fields, as do sv_body and the other snake-case names
     * that resemble camel-case ones.
     */
    public static final int rlBody = tw.net.zalratec.m.openpoint.R.id.rlBody;
    public static final int rlBottom = tw.net.zalratec.m.openpoint.R.id.rlBottom;
    public static final int rlListItemRoot = tw.net.zalratec.m.openpoint.R.id.rlListItemRoot;
    public static final int rlOnlineBankInfo = tw.net.zalratec.m.openpoint.R.id.rlOnlineBankInfo;
    public static final int rl_body = tw.net.zalratec.m.openpoint.R.id.rl_body;
    public static final int rvBank = tw.net.zalratec.m.openpoint.R.id.rvBank;
    public static final int rvMinorFile = tw.net.zalratec.m.openpoint.R.id.rvMinorFile;
    public static final int rvMinorName = tw.net.zalratec.m.openpoint.R.id.rvMinorName;
    public static final int servicetimeclick = tw.net.zalratec.m.openpoint.R.id.servicetimeclick;
    public static final int subject = tw.net.zalratec.m.openpoint.R.id.subject;
    public static final int sv_body = tw.net.zalratec.m.openpoint.R.id.sv_body;
    public static final int tbHideName = tw.net.zalratec.m.openpoint.R.id.tbHideName;
    public static final int text1 = tw.net.zalratec.m.openpoint.R.id.text1;
    public static final int text2 = tw.net.zalratec.m.openpoint.R.id.text2;
    public static final int textView152 = tw.net.zalratec.m.openpoint.R.id.textView152;
    public static final int textView158 = tw.net.zalratec.m.openpoint.R.id.textView158;
    public static final int textView16 = tw.net.zalratec.m.openpoint.R.id.textView16;
    public static final int textView162 = tw.net.zalratec.m.openpoint.R.id.textView162;
    public static final int textView163 = tw.net.zalratec.m.openpoint.R.id.textView163;
    public static final int tlBankAccountTypeTitle = tw.net.zalratec.m.openpoint.R.id.tlBankAccountTypeTitle;
    public static final int toolbarEndIcon = tw.net.zalratec.m.openpoint.R.id.toolbarEndIcon;
    public static final int toolbarEndLayout = tw.net.zalratec.m.openpoint.R.id.toolbarEndLayout;
    public static final int toolbarEndText = tw.net.zalratec.m.openpoint.R.id.toolbarEndText;
    public static final int toolbarNavigationIcon = tw.net.zalratec.m.openpoint.R.id.toolbarNavigationIcon;
    public static final int toolbarPrimaryIcon = tw.net.zalratec.m.openpoint.R.id.toolbarPrimaryIcon;
    public static final int toolbarSecondaryIcon = tw.net.zalratec.m.openpoint.R.id.toolbarSecondaryIcon;
    public static final int toolbarStartLayout = tw.net.zalratec.m.openpoint.R.id.toolbarStartLayout;
    public static final int toolbarStartText = tw.net.zalratec.m.openpoint.R.id.toolbarStartText;
    public static final int toolbarSubtitle = tw.net.zalratec.m.openpoint.R.id.toolbarSubtitle;
    public static final int topContainer = tw.net.zalratec.m.openpoint.R.id.topContainer;
    public static final int tvAgreementNote = tw.net.zalratec.m.openpoint.R.id.tvAgreementNote;
    public static final int tvAgreementTitle = tw.net.zalratec.m.openpoint.R.id.tvAgreementTitle;
    public static final int tvBankName = tw.net.zalratec.m.openpoint.R.id.tvBankName;
    public static final int tvCoopBank = tw.net.zalratec.m.openpoint.R.id.tvCoopBank;
    public static final int tvCreditCardName = tw.net.zalratec.m.openpoint.R.id.tvCreditCardName;
    public static final int tvCreditExpireText = tw.net.zalratec.m.openpoint.R.id.tvCreditExpireText;
    public static final int tvCreditExpireTextPosition = tw.net.zalratec.m.openpoint.R.id.tvCreditExpireTextPosition;
    public static final int tvCreditNumber = tw.net.zalratec.m.openpoint.R.id.tvCreditNumber;
    public static final int tvDetail = tw.net.zalratec.m.openpoint.R.id.tvDetail;
    public static final int tvFirstAgreement = tw.net.zalratec.m.openpoint.R.id.tvFirstAgreement;
    public static final int tvFourthAgreement = tw.net.zalratec.m.openpoint.R.id.tvFourthAgreement;
    public static final int tvGuide = tw.net.zalratec.m.openpoint.R.id.tvGuide;
    public static final int tvLine = tw.net.zalratec.m.openpoint.R.id.tvLine;
    public static final int tvName = tw.net.zalratec.m.openpoint.R.id.tvName;
    public static final int tvNickname = tw.net.zalratec.m.openpoint.R.id.tvNickname;
    public static final int tvOnlineBankInfo = tw.net.zalratec.m.openpoint.R.id.tvOnlineBankInfo;
    public static final int tvSecondAgreement = tw.net.zalratec.m.openpoint.R.id.tvSecondAgreement;
    public static final int tvSubtitle = tw.net.zalratec.m.openpoint.R.id.tvSubtitle;
    public static final int tvSuccessInfo = tw.net.zalratec.m.openpoint.R.id.tvSuccessInfo;
    public static final int tvThirdAgreement = tw.net.zalratec.m.openpoint.R.id.tvThirdAgreement;
    public static final int tvUploadFinishInfo = tw.net.zalratec.m.openpoint.R.id.tvUploadFinishInfo;
    public static final int tv_bank = tw.net.zalratec.m.openpoint.R.id.tv_bank;
    public static final int tv_bank_account = tw.net.zalratec.m.openpoint.R.id.tv_bank_account;
    public static final int tv_bank_branch = tw.net.zalratec.m.openpoint.R.id.tv_bank_branch;
    public static final int tv_bank_value = tw.net.zalratec.m.openpoint.R.id.tv_bank_value;
    public static final int ultimateRecyclerView = tw.net.zalratec.m.openpoint.R.id.ultimateRecyclerView;
    public static final int vLine = tw.net.zalratec.m.openpoint.R.id.vLine;
    public static final int view34 = tw.net.zalratec.m.openpoint.R.id.view34;
    public static final int view4 = tw.net.zalratec.m.openpoint.R.id.view4;
    public static final int viewCreditExpireGrayBackground = tw.net.zalratec.m.openpoint.R.id.viewCreditExpireGrayBackground;
    public static final int vpBankAccountType = tw.net.zalratec.m.openpoint.R.id.vpBankAccountType;
    public static final int webView = tw.net.zalratec.m.openpoint.R.id.webView;
    public static final int webViewLayout = tw.net.zalratec.m.openpoint.R.id.webViewLayout;
    public static final int whouseclick = tw.net.zalratec.m.openpoint.R.id.whouseclick;
    public static final int wvNotice = tw.net.zalratec.m.openpoint.R.id.wvNotice;
    public static final int llNoAccount = tw.net.zalratec.m.openpoint.R.id.llNoAccount;
    public static final int imgAddAccountLink = tw.net.zalratec.m.openpoint.R.id.imgAddAccountLink;
    public static final int rvBankAccountList = tw.net.zalratec.m.openpoint.R.id.rvBankAccountList;
    public static final int tvPaymentCreditHint1 = tw.net.zalratec.m.openpoint.R.id.tvPaymentCreditHint1;
    public static final int tvPaymentCreditHint2 = tw.net.zalratec.m.openpoint.R.id.tvPaymentCreditHint2;
    public static final int tvPaymentCreditHint3 = tw.net.zalratec.m.openpoint.R.id.tvPaymentCreditHint3;
    public static final int llNoCredit = tw.net.zalratec.m.openpoint.R.id.llNoCredit;
    public static final int imgAddCreditCard = tw.net.zalratec.m.openpoint.R.id.imgAddCreditCard;
    public static final int rvCreditCardList = tw.net.zalratec.m.openpoint.R.id.rvCreditCardList;
    public static final int adButton = tw.net.zalratec.m.openpoint.R.id.adButton;
    public static final int tvNameBefore = tw.net.zalratec.m.openpoint.R.id.tvNameBefore;
    public static final int tvContent = tw.net.zalratec.m.openpoint.R.id.tvContent;
    public static final int btLatter = tw.net.zalratec.m.openpoint.R.id.btLatter;
    public static final int btOk = tw.net.zalratec.m.openpoint.R.id.btOk;
    public static final int spinner = tw.net.zalratec.m.openpoint.R.id.spinner;
    public static final int accountNoText = tw.net.zalratec.m.openpoint.R.id.accountNoText;
    public static final int cardNumberText = tw.net.zalratec.m.openpoint.R.id.cardNumberText;
    public static final int checkMark = tw.net.zalratec.m.openpoint.R.id.checkMark;
    public static final int hintOneText = tw.net.zalratec.m.openpoint.R.id.hintOneText;
    public static final int hintThreeText = tw.net.zalratec.m.openpoint.R.id.hintThreeText;
    public static final int hintTwoText = tw.net.zalratec.m.openpoint.R.id.hintTwoText;
    public static final int itemRoot = tw.net.zalratec.m.openpoint.R.id.itemRoot;
    public static final int logoImage = tw.net.zalratec.m.openpoint.R.id.logoImage;
    public static final int nameText = tw.net.zalratec.m.openpoint.R.id.nameText;
    public static final int entranceIcon = tw.net.zalratec.m.openpoint.R.id.entranceIcon;
    public static final int entranceName = tw.net.zalratec.m.openpoint.R.id.entranceName;
}
