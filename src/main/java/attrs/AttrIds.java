/*
 * Declares four int arrays that the static initializer fills once, plus named int constants whose
 * values are small non-negative numbers; nothing here is computed at run time. The constants fall
 * into two chains: one runs from 0 to 59, matching the 60 slots of themeAttrIds, and the other
 * from 0 to 79, matching the 80 slots of styleableAttrIds, while attrj0 and attrk0 take 0 and 1,
 * the two slots of extraAttrIds. Values repeat across chains, so a number alone does not say which
 * chain a name belongs to.
 */
package attrs;

/**
 * Only static members, so all callers share the same arrays and values.
 */
public final class AttrIds {
    /**
     * Final fixes only the reference; the elements stay writable, and a write is seen by every
     * reader of this shared array.
     */
    public static final int[] themeAttrIds;
    /**
     * Two entries, so only 0 and 1 are valid positions.
     */
    public static final int[] extraAttrIds;
    /**
     * Eighty entries, positions 0 to 79.
     */
    public static final int[] styleableAttrIds;
    /**
     * A single entry; 0 is its only valid position.
     */
    public static final int[] minimalAttrIds;

    /**
     * For capital letters the bare name sits in the 0–59 chain and the 0 and 1 suffixes sit in the
     * 0–79 chain; for A that gives 26, 18 and 72.
     */
    public static final int attrA = 26;
    public static final int attrA0 = 18;
    public static final int attrA1 = 72;

    public static final int attrB = 27;
    public static final int attrB0 = 19;
    public static final int attrB1 = 73;

    public static final int attrC = 28;
    public static final int attrC0 = 20;
    public static final int attrC1 = 74;

    public static final int attrD = 29;
    public static final int attrD0 = 21;
    public static final int attrD1 = 75;

    public static final int attrE = 30;
    public static final int attrE0 = 22;
    public static final int attrE1 = 76;

    public static final int attrF = 31;
    public static final int attrF0 = 23;
    public static final int attrF1 = 77;

    public static final int attrG = 32;

    public static final int attrG0 = 24;
    public static final int attrG1 = 78;
    public static final int attrH = 33;
    public static final int attrH0 = 25;
    /**
     * 79 is the top of the 0–79 chain and the last slot of styleableAttrIds.
     */
    public static final int attrH1 = 79;
    public static final int attrI = 34;
    public static final int attrI0 = 26;
    public static final int attrJ = 35;
    public static final int attrJ0 = 27;
    public static final int attrK = 36;
    public static final int attrK0 = 28;
    public static final int attrL = 37;
    public static final int attrL0 = 29;
    public static final int attrM = 38;
    public static final int attrM0 = 30;
    public static final int attrN = 39;

    /**
     * attrN0 jumps from 30 at attrM0 to 33, so 31 and 32 carry no name in the 0–79 chain.
     */
    public static final int attrN0 = 33;
    public static final int attrO = 40;
    public static final int attrO0 = 34;
    public static final int attrP = 41;
    public static final int attrP0 = 35;
    public static final int attrQ = 42;
    public static final int attrQ0 = 36;
    public static final int attrR = 43;

    public static final int attrR0 = 37;
    public static final int attrS = 44;
    public static final int attrS0 = 38;
    public static final int attrT = 45;
    public static final int attrT0 = 39;
    public static final int attrU = 46;
    public static final int attrU0 = 40;
    public static final int attrV = 47;
    public static final int attrV0 = 41;
    public static final int attrW = 48;
    public static final int attrW0 = 42;
    public static final int attrX = 49;

    public static final int attrX0 = 43;
    public static final int attrY = 50;
    public static final int attrY0 = 44;
    public static final int attrZ = 51;
    public static final int attrZ0 = 45;
    /**
     * attra0 = 52 continues the 0–59 chain after attrZ = 51, and attra1 = 46 continues the 0–79
     * chain after attrZ0 = 45.
     */
    public static final int attra0 = 52;
    public static final int attra1 = 46;
    /**
     * attrb = 0 starts the 0–59 chain; 0 is also the value of attrj0 and attrm0.
     */
    public static final int attrb = 0;
    /**
     * For a through h the 0 suffix stays in the 0–59 chain, 52 to 59, unlike the capital letters.
     */
    public static final int attrb0 = 53;
    public static final int attrb1 = 47;
    public static final int attrc = 1;
    public static final int attrc0 = 54;
    public static final int attrc1 = 48;
    public static final int attrd = 2;
    public static final int attrd0 = 55;
    public static final int attrd1 = 49;
    public static final int attre = 3;
    public static final int attre0 = 56;
    public static final int attre1 = 50;
    public static final int attrf = 4;
    public static final int attrf0 = 57;
    public static final int attrf1 = 51;
    public static final int attrg = 5;

    public static final int attrg0 = 58;
    public static final int attrg1 = 52;
    public static final int attrh = 6;
    /**
     * 59 is the top of the 0–59 chain and the last slot of themeAttrIds.
     */
    public static final int attrh0 = 59;
    public static final int attrh1 = 53;
    /**
     * attri = 8 follows attrh = 6; no name in the 0–59 chain has the value 7.
     */
    public static final int attri = 8;
    public static final int attri1 = 54;
    public static final int attrj = 9;
    /**
     * attrj0 and attrk0 repeat the values of attrm0 and attrn0.
     */
    public static final int attrj0 = 0;
    public static final int attrj1 = 55;
    public static final int attrk = 10;
    public static final int attrk0 = 1;
    public static final int attrk1 = 56;
    public static final int attrl = 11;
    public static final int attrl1 = 57;
    public static final int attrm = 12;

    /**
     * attrm0 = 0 starts the 0–79 chain, which runs through the lowercase and capital 0 names and
     * then the 1 names up to attrH1.
     */
    public static final int attrm0 = 0;
    public static final int attrm1 = 58;
    public static final int attrn = 13;
    public static final int attrn0 = 1;
    public static final int attrn1 = 59;
    public static final int attro = 14;
    public static final int attro0 = 2;
    public static final int attro1 = 60;
    public static final int attrp = 15;
    public static final int attrp0 = 3;
    public static final int attrp1 = 61;
    public static final int attrq = 16;
    public static final int attrq0 = 4;
    public static final int attrq1 = 62;
    public static final int attrr = 17;
    public static final int attrr0 = 5;
    public static final int attrr1 = 63;
    public static final int attrs = 18;
    public static final int attrs0 = 6;
    public static final int attrs1 = 64;
    public static final int attrt = 19;
    public static final int attrt0 = 7;
    public static final int attrt1 = 65;
    public static final int attru = 20;
    public static final int attru0 = 8;
    public static final int attru1 = 66;
    public static final int attrv = 21;
    /**
     * attrv0 jumps from 8 at attru0 to 13, so 9 through 12 carry no name in the 0–79 chain.
     */
    public static final int attrv0 = 13;
    public static final int attrv1 = 67;
    public static final int attrw = 22;
    public static final int attrw0 = 14;
    public static final int attrw1 = 68;
    public static final int attrx = 23;
    public static final int attrx0 = 15;
    public static final int attrx1 = 69;
    public static final int attry = 24;
    public static final int attry0 = 16;
    public static final int attry1 = 70;
    public static final int attrz = 25;
    public static final int attrz0 = 17;
    public static final int attrz1 = 71;

    static {
        // Entries are in ascending order; inserting or removing one moves every later entry to a
        // new position, which changes the entry that each number in the 0–59 chain lines up with.
        themeAttrIds = new int[]{
                16842948, 16843039, 16843040, 16843071, 16843072, 2130968664, 2130968665, 2130968729, 2130968813,
                2130968814, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059,
                2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067,
                2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075,
                2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083,
                2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091,
                2130969092, 2130969093, 2130969095, 2130969096, 2130969100, 2130969101, 2130969102, 2130969103,
                2130969104, 2130969105, 2130969112,
        };


        // Neither value appears in the other three arrays.
        extraAttrIds = new int[]{2130968815, 2130968886};
        // Also ascending; it shares its first entry and many others with themeAttrIds but lacks
        // 2130968813 and 2130969112.
        styleableAttrIds = new int[]{
                16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
                16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968664, 2130968665,
                2130968729, 2130968814, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058,
                2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066,
                2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074,
                2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082,
                2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090,
                2130969091, 2130969092, 2130969093, 2130969095, 2130969096, 2130969100, 2130969101, 2130969102,
                2130969103, 2130969104, 2130969105,
        };
        // Its one value is also the first entry of themeAttrIds and styleableAttrIds.
        minimalAttrIds = new int[]{16842948};
    }
}
