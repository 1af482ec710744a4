/*
 * Publishes a fixed table of integer id arrays and integer positions as public static fields, with
 * no methods. Literal field initializers run first; then the static block creates all 143 arrays,
 * each assigned exactly once, and Java completes that before another class can read these fields.
 * Each attrIndex value is a plain zero-based position that only makes sense against an array long
 * enough to contain it. The same id often sits at different positions in different arrays, so a
 * position taken from one array cannot be reused with another.
 */
package app.theme;

/**
 * Styleable attribute id arrays and the indices of single attributes within them.
 */
public abstract class ThemeAttrs
{
    /**
     * Takes its value from the id the AppCompat library's generated R class exposes for
     * colorAccent, not from a literal, so it follows whatever that class holds when it is loaded.
     * Reading it here makes that R class initialize together with this one. Because this field is
     * not final it is never a compile-time constant, so callers read it at run time instead of
     * copying a number into their own compiled code.
     */
    public static int colorAccent = androidx.appcompat.R.attr.colorAccent;

    /**
     * Every attrIdSet field is null until the static block at the end assigns it; other classes
     * cannot see that null state, because class initialization finishes before their first read.
     * Each field refers to one shared array object, so all readers get the same instance and any
     * element written through one of them is visible to every other reader.
     */
    public static int[] attrIdSet01;
    public static int[] attrIdSet02;
    public static int[] attrIdSet03;
    /**
     * Assigned a zero-length array in the static block, so no position, not even 0, is valid for
     * it.
     */
    public static int[] attrIdSet04;
    public static int[] attrIdSet05;
    public static int[] attrIdSet06;
    public static int[] attrIdSet07;
    public static int[] attrIdSet08;
    public static int[] attrIdSet09;
    public static int[] attrIdSet10;
    public static int[] attrIdSet11;
    public static int[] attrIdSet12;
    public static int[] attrIdSet13;
    /**
     * Also assigned a zero-length array, like attrIdSet04; any attrIndex value applied to it is
     * out of bounds.
     */
    public static int[] attrIdSet14;
    public static int[] attrIdSet15;
    public static int[] attrIdSet16;
    public static int[] attrIdSet17;
    public static int[] attrIdSet18;
    public static int[] attrIdSet19;
    public static int[] attrIdSet20;
    public static int[] attrIdSet21;
    public static int[] attrIdSet22;
    public static int[] attrIdSet23;
    public static int[] attrIdSet24;
    public static int[] attrIdSet25;
    public static int[] attrIdSet26;
    public static int[] attrIdSet27;
    public static int[] attrIdSet28;
    public static int[] attrIdSet29;
    public static int[] attrIdSet30;
    public static int[] attrIdSet31;
    public static int[] attrIdSet32;
    public static int[] attrIdSet33;
    public static int[] attrIdSet34;
    public static int[] attrIdSet35;
    public static int[] attrIdSet36;
    public static int[] attrIdSet37;
    public static int[] attrIdSet38;
    public static int[] attrIdSet39;
    public static int[] attrIdSet40;
    public static int[] attrIdSet41;
    public static int[] attrIdSet42;
    public static int[] attrIdSet43;
    public static int[] attrIdSet44;
    public static int[] attrIdSet45;
    public static int[] attrIdSet46;
    /**
     * Assigned a single-element array, so only position 0 exists in it; its one value appears at
     * other positions in several longer arrays.
     */
    public static int[] attrIdSet47;
    public static int[] attrIdSet48;
    public static int[] attrIdSet49;
    public static int[] attrIdSet50;
    public static int[] attrIdSet51;
    public static int[] attrIdSet52;
    public static int[] attrIdSet53;
    public static int[] attrIdSet54;
    public static int[] attrIdSet55;
    public static int[] attrIdSet56;
    public static int[] attrIdSet57;
    public static int[] attrIdSet58;
    public static int[] attrIdSet59;
    public static int[] attrIdSet60;
    public static int[] attrIdSet61;
    public static int[] attrIdSet62;
    public static int[] attrIdSet63;
    public static int[] attrIdSet64;
    public static int[] attrIdSet65;
    public static int[] attrIdSet66;
    public static int[] attrIdSet67;
    public static int[] attrIdSet68;
    public static int[] attrIdSet69;
    public static int[] attrIdSet70;
    public static int[] attrIdSet71;
    public static int[] attrIdSet72;
    public static int[] attrIdSet73;
    public static int[] attrIdSet74;
    public static int[] attrIdSet75;
    public static int[] attrIdSet76;
    public static int[] attrIdSet77;
    public static int[] attrIdSet78;
    public static int[] attrIdSet79;
    public static int[] attrIdSet80;
    public static int[] attrIdSet81;
    public static int[] attrIdSet82;
    public static int[] attrIdSet83;
    public static int[] attrIdSet84;
    public static int[] attrIdSet85;
    public static int[] attrIdSet86;
    public static int[] attrIdSet87;
    public static int[] attrIdSet88;
    public static int[] attrIdSet89;
    public static int[] attrIdSet90;
    public static int[] attrIdSet91;
    public static int[] attrIdSet92;
    public static int[] attrIdSet93;
    public static int[] attrIdSet94;
    public static int[] attrIdSet95;
    public static int[] attrIdSet96;
    public static int[] attrIdSet97;
    public static int[] attrIdSet98;
    public static int[] attrIdSet99;
    public static int[] attrIdSet100;
    public static int[] attrIdSet101;
    public static int[] attrIdSet102;
    public static int[] attrIdSet103;
    public static int[] attrIdSet104;
    public static int[] attrIdSet105;
    public static int[] attrIdSet106;
    public static int[] attrIdSet107;
    public static int[] attrIdSet108;
    public static int[] attrIdSet109;
    public static int[] attrIdSet110;
    public static int[] attrIdSet111;
    public static int[] attrIdSet112;
    public static int[] attrIdSet113;
    public static int[] attrIdSet114;
    public static int[] attrIdSet115;
    public static int[] attrIdSet116;
    public static int[] attrIdSet117;
    public static int[] attrIdSet118;
    public static int[] attrIdSet119;
    public static int[] attrIdSet120;
    public static int[] attrIdSet121;
    public static int[] attrIdSet122;
    public static int[] attrIdSet123;
    public static int[] attrIdSet124;
    public static int[] attrIdSet125;
    public static int[] attrIdSet126;
    public static int[] attrIdSet127;
    public static int[] attrIdSet128;
    public static int[] attrIdSet129;
    public static int[] attrIdSet130;
    public static int[] attrIdSet131;
    public static int[] attrIdSet132;
    public static int[] attrIdSet133;
    public static int[] attrIdSet134;
    public static int[] attrIdSet135;
    public static int[] attrIdSet136;
    public static int[] attrIdSet137;
    public static int[] attrIdSet138;
    public static int[] attrIdSet139;
    public static int[] attrIdSet140;
    public static int[] attrIdSet141;
    public static int[] attrIdSet142;
    /**
     * Last of the 143 array fields, numbered attrIdSet01 to attrIdSet143 with no number skipped or
     * repeated; the static block pairs each declaration with exactly one assignment.
     */
    public static int[] attrIdSet143;
    /**
     * Each attrIndex field holds a zero-based position, not an id. A value is usable with an array
     * only while it is below that array's length, and the number alone does not say which array or
     * attribute it belongs to. Many fields share a value, so equal values do not mean equal
     * attributes. For example, attrIndex100, attrIndex103 and attrIndex107 are all 0.
     */
    public static int attrIndex1 = 12;
    /**
     * These fields are ordered by the text of their names, not by number. attrIndex1 is followed
     * by attrIndex10 and attrIndex100, and attrIndex2 only comes after attrIndex199. Find a field
     * by its full name, and put a new one in the same text order so the pattern still holds.
     */
    public static int attrIndex10 = 34;
    /**
     * A value of 0 fits any array with at least one entry, but not the two zero-length arrays,
     * attrIdSet04 and attrIdSet14. A 0 here therefore still assumes the array it is paired with is
     * non-empty.
     */
    public static int attrIndex100 = 0;
    public static int attrIndex101 = 36;
    public static int attrIndex102 = 10;
    public static int attrIndex103 = 0;
    public static int attrIndex104 = 5;
    public static int attrIndex105 = 3;
    public static int attrIndex106 = 4;
    public static int attrIndex107 = 0;
    public static int attrIndex108 = 1;
    public static int attrIndex109 = 37;
    public static int attrIndex11 = 1;
    public static int attrIndex110 = 11;
    public static int attrIndex111 = 6;
    public static int attrIndex112 = 4;
    public static int attrIndex113 = 5;
    public static int attrIndex114 = 1;
    public static int attrIndex115 = 2;
    public static int attrIndex116 = 38;
    public static int attrIndex117 = 12;
    public static int attrIndex118 = 0;
    public static int attrIndex119 = 6;
    public static int attrIndex12 = 7;
    public static int attrIndex120 = 2;
    public static int attrIndex121 = 3;
    public static int attrIndex122 = 39;
    public static int attrIndex123 = 13;
    public static int attrIndex124 = 0;
    public static int attrIndex125 = 1;
    public static int attrIndex126 = 0;
    public static int attrIndex127 = 7;
    public static int attrIndex128 = 3;
    public static int attrIndex129 = 0;
    /**
     * A value of 22 needs an array of at least 23 entries. attrIdSet35 has 24, so 22 is its
     * second-to-last slot. A shorter array such as attrIdSet22, with 17 entries, would be indexed
     * past its end.
     */
    public static int attrIndex13 = 22;
    public static int attrIndex130 = 4;
    public static int attrIndex131 = 40;
    public static int attrIndex132 = 14;
    public static int attrIndex133 = 1;
    public static int attrIndex134 = 1;
    public static int attrIndex135 = 0;
    public static int attrIndex136 = 8;
    public static int attrIndex137 = 4;
    public static int attrIndex138 = 5;
    public static int attrIndex139 = 41;
    public static int attrIndex14 = 1;
    public static int attrIndex140 = 15;
    public static int attrIndex141 = 2;
    public static int attrIndex142 = 0;
    public static int attrIndex143 = 1;
    public static int attrIndex144 = 9;
    public static int attrIndex145 = 6;
    public static int attrIndex146 = 42;
    public static int attrIndex147 = 16;
    public static int attrIndex148 = 3;
    public static int attrIndex149 = 1;
    public static int attrIndex15 = 14;
    public static int attrIndex150 = 0;
    public static int attrIndex151 = 2;
    public static int attrIndex152 = 0;
    public static int attrIndex153 = 7;
    public static int attrIndex154 = 43;
    public static int attrIndex155 = 17;
    public static int attrIndex156 = 4;
    public static int attrIndex157 = 2;
    public static int attrIndex158 = 1;
    public static int attrIndex159 = 3;
    /**
     * 35 is in range only for arrays of 36 or more entries. attrIdSet102 has exactly 36, so 35
     * would be its last slot, while attrIdSet35, with 24 entries, ends well before it.
     */
    public static int attrIndex16 = 35;
    public static int attrIndex160 = 0;
    public static int attrIndex161 = 8;
    public static int attrIndex162 = 44;
    public static int attrIndex163 = 18;
    public static int attrIndex164 = 5;
    public static int attrIndex165 = 2;
    public static int attrIndex166 = 4;
    public static int attrIndex167 = 1;
    public static int attrIndex168 = 9;
    public static int attrIndex169 = 45;
    public static int attrIndex17 = 1;
    public static int attrIndex170 = 19;
    public static int attrIndex171 = 6;
    public static int attrIndex172 = 0;
    public static int attrIndex173 = 3;
    public static int attrIndex174 = 5;
    public static int attrIndex175 = 2;
    public static int attrIndex176 = 10;
    public static int attrIndex177 = 46;
    public static int attrIndex178 = 20;
    public static int attrIndex179 = 7;
    public static int attrIndex18 = 0;
    public static int attrIndex180 = 1;
    public static int attrIndex181 = 4;
    public static int attrIndex182 = 6;
    public static int attrIndex183 = 3;
    public static int attrIndex184 = 0;
    public static int attrIndex185 = 12;
    public static int attrIndex186 = 47;
    public static int attrIndex187 = 21;
    public static int attrIndex188 = 8;
    public static int attrIndex189 = 2;
    public static int attrIndex19 = 8;
    public static int attrIndex190 = 5;
    public static int attrIndex191 = 4;
    public static int attrIndex192 = 1;
    public static int attrIndex193 = 14;
    public static int attrIndex194 = 48;
    public static int attrIndex195 = 22;
    public static int attrIndex196 = 9;
    public static int attrIndex197 = 3;
    public static int attrIndex198 = 6;
    public static int attrIndex199 = 0;
    /**
     * attrIndex2 appears here, after attrIndex199, because of the name ordering. Its value 33
     * needs an array of at least 34 entries: attrIdSet35, with 24, is too short, and attrIdSet67,
     * with 76, is long enough.
     */
    public static int attrIndex2 = 33;
    public static int attrIndex20 = 23;
    public static int attrIndex200 = 5;
    public static int attrIndex201 = 2;
    public static int attrIndex202 = 49;
    public static int attrIndex203 = 23;
    public static int attrIndex204 = 10;
    public static int attrIndex205 = 4;
    public static int attrIndex206 = 7;
    public static int attrIndex207 = 1;
    public static int attrIndex208 = 6;
    public static int attrIndex209 = 3;
    public static int attrIndex21 = 2;
    public static int attrIndex210 = 0;
    public static int attrIndex211 = 50;
    public static int attrIndex212 = 24;
    public static int attrIndex213 = 11;
    public static int attrIndex214 = 5;
    public static int attrIndex215 = 8;
    public static int attrIndex216 = 2;
    public static int attrIndex217 = 7;
    public static int attrIndex218 = 4;
    public static int attrIndex219 = 51;
    public static int attrIndex22 = 15;
    public static int attrIndex220 = 25;
    public static int attrIndex221 = 12;
    public static int attrIndex222 = 6;
    public static int attrIndex223 = 9;
    public static int attrIndex224 = 3;
    public static int attrIndex225 = 11;
    public static int attrIndex226 = 0;
    public static int attrIndex227 = 5;
    public static int attrIndex228 = 0;
    public static int attrIndex229 = 52;
    public static int attrIndex23 = 36;
    public static int attrIndex230 = 26;
    public static int attrIndex231 = 13;
    public static int attrIndex232 = 7;
    public static int attrIndex233 = 10;
    public static int attrIndex234 = 4;
    public static int attrIndex235 = 12;
    public static int attrIndex236 = 1;
    public static int attrIndex237 = 6;
    public static int attrIndex238 = 1;
    public static int attrIndex239 = 53;
    public static int attrIndex24 = 2;
    public static int attrIndex240 = 14;
    public static int attrIndex241 = 8;
    public static int attrIndex242 = 11;
    public static int attrIndex243 = 5;
    public static int attrIndex244 = 2;
    public static int attrIndex245 = 7;
    public static int attrIndex246 = 2;
    public static int attrIndex247 = 54;
    public static int attrIndex248 = 15;
    public static int attrIndex249 = 9;
    public static int attrIndex25 = 0;
    public static int attrIndex250 = 12;
    public static int attrIndex251 = 6;
    public static int attrIndex252 = 0;
    public static int attrIndex253 = 3;
    public static int attrIndex254 = 8;
    public static int attrIndex255 = 3;
    public static int attrIndex256 = 55;
    public static int attrIndex257 = 16;
    public static int attrIndex258 = 10;
    public static int attrIndex259 = 15;
    public static int attrIndex26 = 1;
    public static int attrIndex260 = 7;
    public static int attrIndex261 = 1;
    public static int attrIndex262 = 4;
    public static int attrIndex263 = 9;
    public static int attrIndex264 = 4;
    public static int attrIndex265 = 56;
    public static int attrIndex266 = 0;
    public static int attrIndex267 = 17;
    public static int attrIndex268 = 11;
    public static int attrIndex269 = 16;
    public static int attrIndex27 = 9;
    public static int attrIndex270 = 8;
    public static int attrIndex271 = 2;
    public static int attrIndex272 = 5;
    public static int attrIndex273 = 57;
    public static int attrIndex274 = 0;
    public static int attrIndex275 = 1;
    public static int attrIndex276 = 18;
    public static int attrIndex277 = 12;
    public static int attrIndex278 = 9;
    public static int attrIndex279 = 3;
    public static int attrIndex28 = 24;
    public static int attrIndex280 = 0;
    public static int attrIndex281 = 6;
    public static int attrIndex282 = 58;
    public static int attrIndex283 = 1;
    public static int attrIndex284 = 2;
    public static int attrIndex285 = 19;
    public static int attrIndex286 = 13;
    public static int attrIndex287 = 0;
    public static int attrIndex288 = 10;
    public static int attrIndex289 = 4;
    public static int attrIndex29 = 16;
    public static int attrIndex290 = 1;
    public static int attrIndex291 = 2;
    public static int attrIndex292 = 7;
    public static int attrIndex293 = 59;
    public static int attrIndex294 = 2;
    public static int attrIndex295 = 20;
    public static int attrIndex296 = 14;
    public static int attrIndex297 = 11;
    public static int attrIndex298 = 6;
    public static int attrIndex299 = 2;
    /**
     * Position 3 needs at least four entries. attrIdSet36, with two, has no such slot, while
     * attrIdSet37, with five, does.
     */
    public static int attrIndex3 = 3;
    public static int attrIndex30 = 37;
    public static int attrIndex300 = 3;
    public static int attrIndex301 = 8;
    public static int attrIndex302 = 60;
    public static int attrIndex303 = 3;
    public static int attrIndex304 = 0;
    public static int attrIndex305 = 21;
    public static int attrIndex306 = 15;
    public static int attrIndex307 = 0;
    public static int attrIndex308 = 12;
    public static int attrIndex309 = 7;
    public static int attrIndex31 = 3;
    public static int attrIndex310 = 3;
    public static int attrIndex311 = 4;
    public static int attrIndex312 = 9;
    public static int attrIndex313 = 61;
    public static int attrIndex314 = 4;
    public static int attrIndex315 = 1;
    public static int attrIndex316 = 22;
    public static int attrIndex317 = 16;
    public static int attrIndex318 = 1;
    public static int attrIndex319 = 13;
    public static int attrIndex32 = 1;
    public static int attrIndex320 = 8;
    public static int attrIndex321 = 4;
    public static int attrIndex322 = 5;
    public static int attrIndex323 = 10;
    /**
     * 64 needs an array of at least 65 entries. The long arrays such as attrIdSet39, attrIdSet42,
     * attrIdSet67 and attrIdSet133 qualify, but most arrays in the static block are far shorter.
     */
    public static int attrIndex324 = 64;
    public static int attrIndex325 = 5;
    public static int attrIndex326 = 2;
    public static int attrIndex327 = 23;
    public static int attrIndex328 = 17;
    public static int attrIndex329 = 14;
    public static int attrIndex33 = 2;
    public static int attrIndex330 = 9;
    public static int attrIndex331 = 5;
    public static int attrIndex332 = 6;
    public static int attrIndex333 = 11;
    public static int attrIndex334 = 65;
    public static int attrIndex335 = 6;
    public static int attrIndex336 = 3;
    public static int attrIndex337 = 24;
    public static int attrIndex338 = 18;
    public static int attrIndex339 = 15;
    public static int attrIndex34 = 25;
    public static int attrIndex340 = 10;
    public static int attrIndex341 = 6;
    public static int attrIndex342 = 12;
    public static int attrIndex343 = 66;
    public static int attrIndex344 = 7;
    public static int attrIndex345 = 4;
    public static int attrIndex346 = 25;
    public static int attrIndex347 = 19;
    public static int attrIndex348 = 16;
    public static int attrIndex349 = 7;
    public static int attrIndex35 = 17;
    public static int attrIndex350 = 13;
    public static int attrIndex351 = 67;
    public static int attrIndex352 = 8;
    public static int attrIndex353 = 5;
    public static int attrIndex354 = 26;
    public static int attrIndex355 = 20;
    public static int attrIndex356 = 0;
    public static int attrIndex357 = 19;
    public static int attrIndex358 = 8;
    public static int attrIndex359 = 14;
    public static int attrIndex36 = 39;
    public static int attrIndex360 = 68;
    public static int attrIndex361 = 6;
    public static int attrIndex362 = 27;
    public static int attrIndex363 = 21;
    public static int attrIndex364 = 1;
    public static int attrIndex365 = 20;
    public static int attrIndex366 = 0;
    public static int attrIndex367 = 9;
    public static int attrIndex368 = 0;
    public static int attrIndex369 = 15;
    public static int attrIndex37 = 4;
    public static int attrIndex370 = 69;
    public static int attrIndex371 = 7;
    public static int attrIndex372 = 28;
    public static int attrIndex373 = 22;
    public static int attrIndex374 = 2;
    public static int attrIndex375 = 21;
    public static int attrIndex376 = 1;
    public static int attrIndex377 = 10;
    public static int attrIndex378 = 1;
    public static int attrIndex379 = 16;
    public static int attrIndex38 = 3;
    public static int attrIndex380 = 70;
    public static int attrIndex381 = 0;
    public static int attrIndex382 = 8;
    public static int attrIndex383 = 29;
    public static int attrIndex384 = 23;
    public static int attrIndex385 = 2;
    public static int attrIndex386 = 11;
    public static int attrIndex387 = 2;
    public static int attrIndex388 = 17;
    public static int attrIndex389 = 71;
    public static int attrIndex39 = 26;
    public static int attrIndex390 = 1;
    public static int attrIndex391 = 9;
    public static int attrIndex392 = 30;
    public static int attrIndex393 = 0;
    public static int attrIndex394 = 3;
    public static int attrIndex395 = 12;
    public static int attrIndex396 = 3;
    public static int attrIndex397 = 18;
    public static int attrIndex398 = 72;
    public static int attrIndex399 = 2;
    /**
     * attrIndex4 is one of the many fields equal to 0. A value of 0 picks the first entry of
     * whatever array it is applied to, which is a different id from one array to the next.
     */
    public static int attrIndex4 = 0;
    public static int attrIndex40 = 0;
    public static int attrIndex400 = 10;
    public static int attrIndex401 = 31;
    public static int attrIndex402 = 0;
    public static int attrIndex403 = 1;
    public static int attrIndex404 = 4;
    public static int attrIndex405 = 13;
    public static int attrIndex406 = 4;
    public static int attrIndex407 = 19;
    /**
     * 73 is the largest value among the attrIndex fields. It needs an array of at least 74
     * entries: attrIdSet133 has exactly 74, so 73 would be its last slot, and attrIdSet67 has 76.
     */
    public static int attrIndex408 = 73;
    public static int attrIndex409 = 11;
    public static int attrIndex41 = 18;
    public static int attrIndex410 = 32;
    public static int attrIndex411 = 1;
    public static int attrIndex412 = 2;
    public static int attrIndex413 = 14;
    public static int attrIndex414 = 5;
    public static int attrIndex415 = 20;
    public static int attrIndex42 = 40;
    public static int attrIndex43 = 5;
    public static int attrIndex44 = 4;
    public static int attrIndex45 = 27;
    public static int attrIndex46 = 1;
    public static int attrIndex47 = 19;
    public static int attrIndex48 = 41;
    public static int attrIndex49 = 7;
    /**
     * 15 is valid for arrays of 16 or more entries. In attrIdSet63 and attrIdSet65, position 15
     * holds the same value, because the two arrays agree up to that slot and differ only after it.
     */
    public static int attrIndex5 = 15;
    public static int attrIndex50 = 0;
    public static int attrIndex51 = 5;
    public static int attrIndex52 = 28;
    public static int attrIndex53 = 2;
    public static int attrIndex54 = 20;
    public static int attrIndex55 = 8;
    public static int attrIndex56 = 1;
    public static int attrIndex57 = 29;
    public static int attrIndex58 = 3;
    public static int attrIndex59 = 21;
    public static int attrIndex6 = 6;
    public static int attrIndex60 = 0;
    public static int attrIndex61 = 9;
    public static int attrIndex62 = 2;
    public static int attrIndex63 = 30;
    public static int attrIndex64 = 4;
    public static int attrIndex65 = 23;
    public static int attrIndex66 = 1;
    public static int attrIndex67 = 10;
    public static int attrIndex68 = 31;
    public static int attrIndex69 = 5;
    public static int attrIndex7 = 21;
    public static int attrIndex70 = 2;
    public static int attrIndex71 = 0;
    public static int attrIndex72 = 0;
    public static int attrIndex73 = 32;
    public static int attrIndex74 = 6;
    public static int attrIndex75 = 3;
    public static int attrIndex76 = 0;
    public static int attrIndex77 = 0;
    public static int attrIndex78 = 1;
    public static int attrIndex79 = 33;
    public static int attrIndex8 = 0;
    public static int attrIndex80 = 7;
    public static int attrIndex81 = 4;
    public static int attrIndex82 = 2;
    public static int attrIndex83 = 0;
    public static int attrIndex84 = 1;
    public static int attrIndex85 = 2;
    public static int attrIndex86 = 34;
    public static int attrIndex87 = 8;
    public static int attrIndex88 = 3;
    public static int attrIndex89 = 5;
    public static int attrIndex9 = 13;
    public static int attrIndex90 = 3;
    public static int attrIndex91 = 1;
    public static int attrIndex92 = 2;
    public static int attrIndex93 = 35;
    public static int attrIndex94 = 9;
    public static int attrIndex95 = 6;
    public static int attrIndex96 = 4;
    public static int attrIndex97 = 2;
    public static int attrIndex98 = 3;
    /**
     * Last of the 415 attrIndex fields, numbered attrIndex1 to attrIndex415. It ends the block
     * because of text order ("99" sorts after "415"), not because of its number.
     */
    public static int attrIndex99 = 0;
    
    /**
     * Runs once, when the class is initialized, after the field initializers above have set
     * colorAccent and every attrIndex value. It assigns each array field exactly once, starting
     * with attrIdSet32 and ending with attrIdSet31. That order has no effect, because no array is
     * built from another field.
     */
    static 
    {
        // Three entries, listed in ascending order, so valid positions are 0, 1 and 2.
        ThemeAttrs.attrIdSet32 = new int[] { 2130969217, 2130969219, 2130969220 };
        ThemeAttrs.attrIdSet33 = new int[] { 2130968818, 2130968821 };
        ThemeAttrs.attrIdSet34 = new int[] { 2130968819, 2130969412, 2130969648 };
        // 24 entries in ascending order, so positions 0 to 23 are valid. Any attrIndex value of 24
        // or more runs past its end.
        ThemeAttrs.attrIdSet35 = new int[] { 2130968833, 2130968834, 2130968835, 2130968935, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969085, 2130969151, 2130969438, 2130969631, 2130969633, 2130969734, 2130969896, 2130969898, 2130969899, 2130969906, 2130969909, 2130969913 };
        ThemeAttrs.attrIdSet36 = new int[] { 2130969281, 2130969282 };
        // Values go from smallest to largest: the three 1684xxxx-sized values come before the two
        // larger ones. That order lets an index count past the smaller group.
        ThemeAttrs.attrIdSet37 = new int[] { 16843173, 16843551, 16844359, 2130968634, 2130969266 };
        ThemeAttrs.attrIdSet38 = new int[] { 16843015, 2130968738, 2130968748, 2130968749 };
        // attrIdSet42 below repeats this array's first 13 values exactly, positions 0 to 12, then
        // inserts two more values. So 16843551 sits at position 13 here but at 15 there, and every
        // later shared value shifts in the same way.
        ThemeAttrs.attrIdSet39 = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968638, 2130968641, 2130968693, 2130968694, 2130968695, 2130968770, 2130968917, 2130968918, 2130969011, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969171, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969345, 2130969353, 2130969500, 2130969501, 2130969553, 2130969561, 2130969567, 2130969596, 2130969597, 2130969598, 2130969939, 2130969941, 2130969943, 2130969965 };
        ThemeAttrs.attrIdSet40 = new int[] { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968693, 2130968694, 2130968695, 2130968770, 2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968914, 2130968917, 2130968918, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969171, 2130969275, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969345, 2130969346, 2130969353 };
        ThemeAttrs.attrIdSet41 = new int[] { 2130968920, 2130969566 };
        // Differs from attrIdSet39 by the two inserted values 16843189 and 16843190 after position
        // 12, and by other changes further on. A position that is right for attrIdSet39 past slot
        // 12 therefore generally picks a different id here.
        ThemeAttrs.attrIdSet42 = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968638, 2130968641, 2130968693, 2130968694, 2130968695, 2130968770, 2130968913, 2130968917, 2130968918, 2130968988, 2130969011, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969171, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969328, 2130969329, 2130969330, 2130969331, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969345, 2130969353, 2130969500, 2130969501, 2130969553, 2130969561, 2130969567, 2130969598, 2130969721, 2130969941, 2130969943 };
        ThemeAttrs.attrIdSet43 = new int[] { 2130969265, 2130969732 };
        ThemeAttrs.attrIdSet44 = new int[] { 16842931, 2130969278, 2130969279, 2130969280, 2130969332, 2130969343, 2130969344 };
        ThemeAttrs.attrIdSet45 = new int[] { 2130968652, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968969, 2130968970, 2130968971, 2130969446 };
        ThemeAttrs.attrIdSet46 = new int[] { 2130968650, 2130968651, 2130968692, 2130968841, 2130969016, 2130969156, 2130969697, 2130969868 };
        // A single value, so only position 0 exists. The same value 2130969034 is at position 1 in
        // attrIdSet48 and at position 4 in attrIdSet50, which shows why a position depends on the
        // array it is paired with.
        ThemeAttrs.attrIdSet47 = new int[] { 2130969034 };
        // Seven entries; 2130969034, the only value in attrIdSet47, is here at position 1 behind
        // 2130968832.
        ThemeAttrs.attrIdSet48 = new int[] { 2130968832, 2130969034, 2130969078, 2130969079, 2130969181, 2130969669, 2130969674 };
        ThemeAttrs.attrIdSet49 = new int[] { 2130968696, 2130968697 };
        // 17 entries. Tracing 2130969034: 16842766 is position 0, then 2130968673, 2130968674 and
        // 2130968711 take 1 to 3, so 2130969034 lands at 4.
        ThemeAttrs.attrIdSet50 = new int[] { 16842766, 2130968673, 2130968674, 2130968711, 2130969034, 2130969052, 2130969093, 2130969094, 2130969181, 2130969193, 2130969437, 2130969592, 2130969620, 2130969650, 2130969658, 2130969669, 2130969952 };
        // Holds only the first value of attrIdSet49. Position 0 matches in both arrays, but
        // position 1, which attrIdSet49 has, does not exist here.
        ThemeAttrs.attrIdSet51 = new int[] { 2130968696 };
        ThemeAttrs.attrIdSet52 = new int[] { 2130969253, 2130969359 };
        ThemeAttrs.attrIdSet53 = new int[] { 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147 };
        ThemeAttrs.attrIdSet54 = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969138, 2130969148, 2130969149, 2130969150, 2130969948 };
        ThemeAttrs.attrIdSet55 = new int[] { 16843017, 16843264, 2130969153 };
        // Three entries. 16842961 is at position 2 here, but at position 1 in attrIdSet57 below,
        // because that array has no 16842960 before it.
        ThemeAttrs.attrIdSet56 = new int[] { 16842755, 16842960, 16842961 };
        // Two entries: the first and last values of attrIdSet56, so they sit at positions 0 and 1
        // instead of 0 and 2.
        ThemeAttrs.attrIdSet57 = new int[] { 16842755, 16842961 };
        ThemeAttrs.attrIdSet58 = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
        ThemeAttrs.attrIdSet59 = new int[] { 16843173, 16844052 };
        ThemeAttrs.attrIdSet60 = new int[] { 2130968636, 2130968708, 2130968731, 2130968936, 2130968957, 2130969210, 2130969211, 2130969212, 2130969213, 2130969534, 2130969623, 2130969624, 2130969628, 2130969967 };
        ThemeAttrs.attrIdSet61 = new int[] { 2130969381, 2130969382, 2130969383, 2130969537, 2130969539, 2130969540, 2130969542, 2130969544 };
        ThemeAttrs.attrIdSet62 = new int[] { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968961, 2130969155, 2130969500, 2130969502, 2130969939, 2130969941, 2130969943 };
        // 21 entries. It matches attrIdSet65 through position 15, then continues 2130969970 to
        // 2130969974. So 2130969970 is at position 16 here, but at 17 in attrIdSet65, where
        // 2130969969 comes first.
        ThemeAttrs.attrIdSet63 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968961, 2130969155, 2130969500, 2130969502, 2130969941, 2130969943, 2130969970, 2130969971, 2130969972, 2130969973, 2130969974 };
        ThemeAttrs.attrIdSet64 = new int[] { 2130968961, 2130969011, 2130969155, 2130969263, 2130969502, 2130969553, 2130969555, 2130969556, 2130969557, 2130969558, 2130969685, 2130969941 };
        // Same first 16 entries as attrIdSet63, then 2130969969 to 2130969973. Its last slot, 20,
        // holds 2130969973, while slot 20 of attrIdSet63 holds 2130969974.
        ThemeAttrs.attrIdSet65 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968961, 2130969155, 2130969500, 2130969502, 2130969941, 2130969943, 2130969969, 2130969970, 2130969971, 2130969972, 2130969973 };
        ThemeAttrs.attrIdSet66 = new int[] { 2130969155, 2130969502, 2130969503, 2130969504, 2130969522, 2130969524, 2130969525, 2130969945, 2130969946, 2130969947, 2130969962, 2130969963, 2130969964 };
        // 76 entries, so positions 0 to 75 are valid, including the largest attrIndex value, 73.
        // Its first value, 16842948, is also position 0 of attrIdSet39, attrIdSet40, attrIdSet42,
        // attrIdSet111 and attrIdSet142.
        ThemeAttrs.attrIdSet67 = new int[] { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968693, 2130968694, 2130968695, 2130968770, 2130968917, 2130968918, 2130969171, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969345, 2130969353, 2130969436, 2130969441, 2130969449, 2130969453 };
        ThemeAttrs.attrIdSet68 = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130969000, 2130969005, 2130969442, 2130969667 };
        ThemeAttrs.attrIdSet69 = new int[] { 16842931, 16842996, 16842997, 16843137 };
        ThemeAttrs.attrIdSet70 = new int[] { 2130969214, 2130969218, 2130969935 };
        ThemeAttrs.attrIdSet71 = new int[] { 16843436, 16843437 };
        ThemeAttrs.attrIdSet72 = new int[] { 2130968666, 2130968667, 2130968668, 2130968669, 2130968673 };
        ThemeAttrs.attrIdSet73 = new int[] { 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389 };
        ThemeAttrs.attrIdSet74 = new int[] { 16843296, 16843916, 2130969024, 2130969677, 2130969678, 2130969679, 2130969680 };
        ThemeAttrs.attrIdSet75 = new int[] { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968673, 2130968674, 2130968945, 2130969034, 2130969194, 2130969196, 2130969197, 2130969198, 2130969201, 2130969202, 2130969620, 2130969650, 2130969658, 2130969735, 2130969736, 2130969911 };
        ThemeAttrs.attrIdSet76 = new int[] { 16842766, 2130968776, 2130969647, 2130969684 };
        ThemeAttrs.attrIdSet77 = new int[] { 16843277, 2130968673, 2130968974, 2130968975, 2130968976, 2130968977, 2130969517, 2130969603, 2130969986, 2130969987, 2130969988 };
        ThemeAttrs.attrIdSet78 = new int[] { 16843191, 16843192, 16843193, 16843194, 2130969234, 2130969246, 2130969247, 2130969254, 2130969255, 2130969260 };
        ThemeAttrs.attrIdSet79 = new int[] { 16843237, 2130968753, 2130968778, 2130968780, 2130968781, 2130968782, 2130968783, 2130969620, 2130969650, 2130969658, 2130969726, 2130969735, 2130969736 };
        ThemeAttrs.attrIdSet80 = new int[] { 16843015, 2130968738, 2130968740, 2130968742, 2130968743, 2130968748, 2130968769, 2130968785, 2130969056, 2130969063, 2130969955 };
        ThemeAttrs.attrIdSet81 = new int[] { 2130969727, 2130969728 };
        ThemeAttrs.attrIdSet82 = new int[] { 2130969001, 2130969003, 2130969004, 2130969006, 2130969272 };
        ThemeAttrs.attrIdSet83 = new int[] { 2130968748, 2130969955 };
        // This pair of values also appears side by side inside many other arrays, for example at
        // positions 3 and 4 of attrIdSet23. Here the pair is at positions 0 and 1.
        ThemeAttrs.attrIdSet84 = new int[] { 2130969650, 2130969658 };
        ThemeAttrs.attrIdSet85 = new int[] { 2130969872, 2130969873, 2130969874, 2130969875, 2130969930, 2130969931, 2130969932 };
        // Differs from attrIdSet87 only in its first value. 16844159 and 2130969358 are at
        // positions 1 and 2 in both arrays, so positions 1 and 2 give the same id from either one.
        ThemeAttrs.attrIdSet86 = new int[] { 16843958, 16844159, 2130969358 };
        ThemeAttrs.attrIdSet87 = new int[] { 16842804, 16844159, 2130969358 };
        ThemeAttrs.attrIdSet88 = new int[] { 2130968673, 2130968820, 2130969264 };
        ThemeAttrs.attrIdSet89 = new int[] { 2130969377, 2130969379, 2130969510, 2130969744, 2130969897 };
        ThemeAttrs.attrIdSet90 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
        ThemeAttrs.attrIdSet91 = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968593, 2130968613, 2130968615, 2130968635, 2130968921, 2130969201, 2130969202, 2130969520, 2130969665, 2130969920 };
        ThemeAttrs.attrIdSet92 = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969591, 2130969737 };
        ThemeAttrs.attrIdSet93 = new int[] { 2130969454, 2130969455, 2130969456, 2130969457, 2130969458, 2130969459 };
        ThemeAttrs.attrIdSet94 = new int[] { 2130968638, 2130968641, 2130969011, 2130969499, 2130969501, 2130969553, 2130969596, 2130969597, 2130969598, 2130969941 };
        ThemeAttrs.attrIdSet95 = new int[] { 2130969523, 2130969526 };
        ThemeAttrs.attrIdSet96 = new int[] { 2130968646, 2130968958, 2130969275, 2130969460, 2130969500, 2130969670 };
        ThemeAttrs.attrIdSet97 = new int[] { 2130968978, 2130969276 };
        ThemeAttrs.attrIdSet98 = new int[] { 2130969794, 2130969795, 2130969796 };
        ThemeAttrs.attrIdSet99 = new int[] { 16843093, 16843097, 16843173, 2130969380, 2130969650 };
        ThemeAttrs.attrIdSet100 = new int[] { 2130968616, 2130968673, 2130969034, 2130969232, 2130969233, 2130969238, 2130969239, 2130969243, 2130969244, 2130969245, 2130969257, 2130969258, 2130969259, 2130969260, 2130969269, 2130969443 };
        ThemeAttrs.attrIdSet101 = new int[] { 2130969174, 2130969241, 2130969445, 2130969537, 2130969542, 2130969544, 2130969650, 2130969658 };
        ThemeAttrs.attrIdSet102 = new int[] { 16842931, 16842964, 16842973, 16843039, 2130968715, 2130969003, 2130969004, 2130969022, 2130969034, 2130969174, 2130969233, 2130969235, 2130969237, 2130969238, 2130969239, 2130969240, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969256, 2130969258, 2130969260, 2130969261, 2130969443, 2130969650, 2130969658, 2130969738, 2130969739, 2130969740, 2130969741, 2130969921 };
        ThemeAttrs.attrIdSet103 = new int[] { 2130968817, 2130969792 };
        ThemeAttrs.attrIdSet104 = new int[] { 2130968654, 2130969008, 2130969009, 2130969010, 2130969357, 2130969432, 2130969440, 2130969505, 2130969515, 2130969528, 2130969622, 2130969705, 2130969706, 2130969707, 2130969708, 2130969709, 2130969922, 2130969923, 2130969924 };
        ThemeAttrs.attrIdSet105 = new int[] { 16843126, 16843465, 2130969533 };
        ThemeAttrs.attrIdSet106 = new int[] { 2130969722 };
        ThemeAttrs.attrIdSet107 = new int[] { 16842972, 16843551, 2130969320, 2130969500, 2130969965 };
        ThemeAttrs.attrIdSet108 = new int[] { 2130969412 };
        ThemeAttrs.attrIdSet109 = new int[] { 2130969451, 2130969957 };
        ThemeAttrs.attrIdSet110 = new int[] { 2130969536, 2130969543 };
        ThemeAttrs.attrIdSet111 = new int[] { 16842948, 16842987, 16842993, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969277, 2130969618, 2130969696, 2130969711 };
        ThemeAttrs.attrIdSet112 = new int[] { 2130969225 };
        ThemeAttrs.attrIdSet113 = new int[] { 2130968703 };
        ThemeAttrs.attrIdSet114 = new int[] { 16842804, 16843087, 16843088, 2130968673, 2130968979, 2130968982, 2130969034, 2130969152, 2130969182, 2130969510, 2130969735, 2130969736, 2130969895 };
        ThemeAttrs.attrIdSet115 = new int[] { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968639, 2130968640, 2130968656, 2130968663, 2130968673, 2130968822, 2130968910, 2130968981, 2130969158, 2130969174, 2130969182, 2130969204, 2130969274, 2130969599, 2130969600, 2130969634, 2130969635, 2130969636, 2130969742, 2130969751, 2130969954, 2130969966 };
        ThemeAttrs.attrIdSet116 = new int[] { 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950 };
        ThemeAttrs.attrIdSet117 = new int[] { 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130969650, 2130969658, 2130969735, 2130969736 };
        ThemeAttrs.attrIdSet118 = new int[] { 16843039, 16843040, 16843840, 2130968673, 2130968698, 2130968939, 2130969650, 2130969658 };
        ThemeAttrs.attrIdSet119 = new int[] { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969172, 2130969173, 2130969267, 2130969268, 2130969452, 2130969869, 2130969870, 2130969871, 2130969876, 2130969877, 2130969878, 2130969882, 2130969883, 2130969884, 2130969885, 2130969886, 2130969890, 2130969891, 2130969892, 2130969926, 2130969927, 2130969928, 2130969933, 2130969934, 2130969935 };
        ThemeAttrs.attrIdSet120 = new int[] { 2130969693, 2130969694, 2130969695 };
        ThemeAttrs.attrIdSet121 = new int[] { 16843039, 2130968614, 2130968643, 2130968670, 2130968673, 2130968674, 2130969034, 2130969433, 2130969650, 2130969658 };
        ThemeAttrs.attrIdSet122 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130969575 };
        ThemeAttrs.attrIdSet123 = new int[] { 16842960, 2130968919 };
        // Holds the same six values, in the same order, as attrIdSet08. The two are separate array
        // objects created by separate expressions, so a write to one does not change the other.
        ThemeAttrs.attrIdSet124 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
        // Single value, at position 0 here. The same value is at position 1 in attrIdSet09 and at
        // position 0 in attrIdSet10.
        ThemeAttrs.attrIdSet125 = new int[] { 16843161 };
        ThemeAttrs.attrIdSet126 = new int[] { 2130968983 };
        ThemeAttrs.attrIdSet127 = new int[] { 16843044, 16843045, 16843074, 2130969672, 2130969704, 2130969755, 2130969756, 2130969760, 2130969879, 2130969880, 2130969881, 2130969925, 2130969937, 2130969938 };
        // Single value, 2130969955. It is also the last entry of attrIdSet83, at position 1, and
        // of attrIdSet80, at position 10 after ten smaller values.
        ThemeAttrs.attrIdSet128 = new int[] { 2130969955 };
        ThemeAttrs.attrIdSet129 = new int[] { 16842754, 16842994, 16843087 };
        ThemeAttrs.attrIdSet130 = new int[] { 2130969763, 2130969764, 2130969765, 2130969766, 2130969767, 2130969768, 2130969769, 2130969770, 2130969771, 2130969772, 2130969773, 2130969774, 2130969775, 2130969776, 2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969784, 2130969786, 2130969787, 2130969789, 2130969790, 2130969791 };
        ThemeAttrs.attrIdSet131 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969139, 2130969149, 2130969798, 2130969853 };
        ThemeAttrs.attrIdSet132 = new int[] { 2130969848 };
        // 74 entries in ascending order, so the last valid position is 73, the largest value any
        // attrIndex field holds. One more index would already be out of bounds.
        ThemeAttrs.attrIdSet133 = new int[] { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968959, 2130968960, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969064, 2130969065, 2130969069, 2130969176, 2130969177, 2130969178, 2130969179, 2130969185, 2130969186, 2130969187, 2130969188, 2130969548, 2130969549, 2130969550, 2130969551, 2130969552, 2130969563, 2130969564, 2130969565, 2130969588, 2130969589, 2130969590, 2130969650, 2130969658, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720, 2130969748, 2130969749, 2130969750 };
        ThemeAttrs.attrIdSet134 = new int[] { 16842804, 2130969050, 2130969051 };
        ThemeAttrs.attrIdSet135 = new int[] { 16842927, 16843072, 2130968739, 2130968830, 2130968831, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130969376, 2130969378, 2130969434, 2130969443, 2130969508, 2130969509, 2130969575, 2130969743, 2130969745, 2130969746, 2130969896, 2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130969905, 2130969907, 2130969908 };
        ThemeAttrs.attrIdSet136 = new int[] { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968673, 2130969668 };
        ThemeAttrs.attrIdSet137 = new int[] { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969939 };
        ThemeAttrs.attrIdSet138 = new int[] { 16842960, 2130968662, 2130968915, 2130968916, 2130969028, 2130969276, 2130969497, 2130969553, 2130969712, 2130969940, 2130969942 };
        ThemeAttrs.attrIdSet139 = new int[] { 2130968919, 2130969612, 2130969613, 2130969614, 2130969615 };
        ThemeAttrs.attrIdSet140 = new int[] { 16842752, 16842970, 2130969538, 2130969541, 2130969867 };
        ThemeAttrs.attrIdSet141 = new int[] { 16842964, 2130968673, 2130968674 };
        // Single value, 16842948, which is also the first entry of several long arrays such as
        // attrIdSet39 and attrIdSet67. A 0 position gives this id from any of them, but no other
        // position is valid here.
        ThemeAttrs.attrIdSet142 = new int[] { 16842948 };
        ThemeAttrs.attrIdSet143 = new int[] { 16842960, 16842994, 16842995 };
        // After attrIdSet143 the block goes back to the lowest-numbered fields. attrIdSet01 to
        // attrIdSet31 are filled here, in numeric order.
        ThemeAttrs.attrIdSet01 = new int[] { 2130968664, 2130968671, 2130968672, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968968, 2130968999, 2130969000, 2130969034, 2130969175, 2130969183, 2130969189, 2130969190, 2130969194, 2130969215, 2130969242, 2130969376, 2130969511, 2130969575, 2130969594, 2130969595, 2130969743, 2130969747, 2130969896, 2130969910 };
        // Single value 16842931. The same value is position 0 of attrIdSet44, attrIdSet69 and
        // attrIdSet102, so only a 0 index gives one answer across all four.
        ThemeAttrs.attrIdSet02 = new int[] { 16842931 };
        ThemeAttrs.attrIdSet03 = new int[] { 16843071 };
        // Zero length, so every position, including 0, is out of bounds, and a loop over its
        // length runs zero times.
        ThemeAttrs.attrIdSet04 = new int[0];
        ThemeAttrs.attrIdSet05 = new int[] { 2130968664, 2130968671, 2130968829, 2130969175, 2130969747, 2130969910 };
        ThemeAttrs.attrIdSet06 = new int[] { 2130969067, 2130969222 };
        ThemeAttrs.attrIdSet07 = new int[] { 16842994, 2130968741, 2130968744, 2130969365, 2130969366, 2130969506, 2130969673, 2130969681 };
        ThemeAttrs.attrIdSet08 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
        // Two entries. 16843161 is at position 1 here, at position 0 in attrIdSet10 and at
        // position 0 in attrIdSet125.
        ThemeAttrs.attrIdSet09 = new int[] { 16842960, 16843161 };
        ThemeAttrs.attrIdSet10 = new int[] { 16843161, 16843849, 16843850, 16843851 };
        ThemeAttrs.attrIdSet11 = new int[] { 16842964, 16843919, 16844096, 2130969034, 2130969068, 2130969354, 2130969355, 2130969356, 2130969733 };
        ThemeAttrs.attrIdSet12 = new int[] { 2130969723, 2130969724, 2130969729, 2130969730 };
        ThemeAttrs.attrIdSet13 = new int[] { 2130969350, 2130969351, 2130969352 };
        // Zero length, like attrIdSet04; no attrIndex value can be used with it.
        ThemeAttrs.attrIdSet14 = new int[0];
        ThemeAttrs.attrIdSet15 = new int[] { 16843033, 2130969710, 2130969893, 2130969894 };
        ThemeAttrs.attrIdSet16 = new int[] { 16843074, 2130969887, 2130969888, 2130969889 };
        ThemeAttrs.attrIdSet17 = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
        ThemeAttrs.attrIdSet18 = new int[] { 16842804, 2130968657, 2130968658, 2130968659, 2130968660, 2130968661, 2130969012, 2130969013, 2130969014, 2130969015, 2130969017, 2130969018, 2130969019, 2130969020, 2130969038, 2130969102, 2130969139, 2130969149, 2130969271, 2130969358, 2130969798, 2130969853 };
        // More than a hundred entries in ascending order. Two smaller values come first, at
        // positions 0 and 1, so every larger value is offset by those two slots.
        ThemeAttrs.attrIdSet19 = new int[] { 16842839, 16842926, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968618, 2130968625, 2130968626, 2130968627, 2130968628, 2130968655, 2130968713, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968746, 2130968747, 2130968775, 2130968786, 2130968842, 2130968843, 2130968844, 2130968846, 2130968847, 2130968848, 2130968849, 2130968874, 2130968876, 2130968898, 2130968937, 2130968990, 2130968995, 2130968996, 2130969002, 2130969007, 2130969025, 2130969026, 2130969030, 2130969031, 2130969033, 2130969189, 2130969209, 2130969361, 2130969362, 2130969363, 2130969364, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969545, 2130969546, 2130969547, 2130969574, 2130969576, 2130969602, 2130969604, 2130969605, 2130969606, 2130969637, 2130969643, 2130969645, 2130969646, 2130969698, 2130969699, 2130969759, 2130969821, 2130969823, 2130969824, 2130969825, 2130969827, 2130969828, 2130969829, 2130969830, 2130969841, 2130969842, 2130969914, 2130969915, 2130969917, 2130969918, 2130969960, 2130969976, 2130969977, 2130969978, 2130969979, 2130969980, 2130969981, 2130969982, 2130969983, 2130969984, 2130969985 };
        ThemeAttrs.attrIdSet20 = new int[] { 2130968653, 2130968665, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130969191, 2130969192, 2130969270, 2130969435, 2130969439, 2130969519, 2130969521, 2130969958, 2130969959 };
        ThemeAttrs.attrIdSet21 = new int[] { 16843065, 2130969180, 2130969216, 2130969221, 2130969450, 2130969664, 2130969666, 2130969926, 2130969929, 2130969936 };
        ThemeAttrs.attrIdSet22 = new int[] { 2130968623, 2130968673, 2130969034, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969184, 2130969444, 2130969510, 2130969537, 2130969539, 2130969540, 2130969616 };
        ThemeAttrs.attrIdSet23 = new int[] { 16843072, 2130968911, 2130969236, 2130969650, 2130969658 };
        // 24 entries, ending with 2130969650, 2130969658 and 2130969663. The pair that makes up
        // attrIdSet84 sits at positions 21 and 22, not at 0 and 1 as it does there.
        ThemeAttrs.attrIdSet24 = new int[] { 16843039, 16843040, 16843840, 2130968673, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968704, 2130968705, 2130968706, 2130968707, 2130969157, 2130969381, 2130969382, 2130969383, 2130969537, 2130969539, 2130969540, 2130969544, 2130969650, 2130969658, 2130969663 };
        ThemeAttrs.attrIdSet25 = new int[] { 2130968633 };
        ThemeAttrs.attrIdSet26 = new int[] { 2130969601, 2130969661 };
        // 13 entries that include 2130968928, 2130968929, 2130968931, 2130968932 and 2130968934
        // but skip 2130968930 and 2130968933. So 2130968931 is at position 10 here, but at
        // position 3 in attrIdSet117, which lists the whole run.
        ThemeAttrs.attrIdSet27 = new int[] { 16843071, 16843072, 2130968750, 2130968751, 2130968752, 2130968754, 2130968755, 2130968756, 2130968928, 2130968929, 2130968931, 2130968932, 2130968934 };
        ThemeAttrs.attrIdSet28 = new int[] { 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768 };
        ThemeAttrs.attrIdSet29 = new int[] { 16843016, 2130968772, 2130968773, 2130968774 };
        ThemeAttrs.attrIdSet30 = new int[] { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968778, 2130968779, 2130968783, 2130968784, 2130968787, 2130968788, 2130968789, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968802, 2130968803, 2130968804, 2130968806, 2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130969052, 2130969181, 2130969195, 2130969200, 2130969620, 2130969650, 2130969658, 2130969669, 2130969843, 2130969858 };
        // Last assignment of the static block. Once it runs, all 143 array fields hold arrays and
        // class initialization is finished.
        ThemeAttrs.attrIdSet31 = new int[] { 2130968777, 2130968798, 2130968799, 2130968800, 2130969647, 2130969682, 2130969684 };
    }
}
