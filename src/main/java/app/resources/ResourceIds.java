/*
 * Groups fixed int data for styled attribute lookups: a run of int constants followed by int
 * arrays of ids. It has no methods, and no field is reassigned after the class is set up. A caller
 * picks one id by indexing an array field with a constant, as in ARRAY_1[3], which yields
 * 2130968908. No code here links a given constant to a given array, so that pairing is known only
 * to the code that does the indexing. The constants are compile-time values, while the arrays are
 * created when the class is first initialized and are then shared by every reader.
 */
package app.resources;

/**
 * Attribute id arrays for styled attributes, together with the positions
 * of single attributes within those arrays.
 */
public final class ResourceIds {

    /**
     * Each constant here is a constant expression, so Java copies its value into every class that
     * reads it. A changed value therefore reaches those classes only after they are rebuilt, and
     * reading one of these constants does not by itself initialize this class. All values in the
     * block lie between 0 and 71. Used as positions, a value works only for an array with more
     * entries than that value. For ARRAY_1, with 29 entries, 0 through 28 work and anything larger
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int CONST_1 = 3;
    public static final int CONST_2 = 8;
    /**
     * Holds the same 9 as CONST_8. Equal values say nothing about which array either one
     * addresses: position 9 is 2130968952 in ARRAY_1 but 16843039 in ARRAY_38.
     */
    public static final int CONST_3 = 9;
    public static final int CONST_4 = 1;
    public static final int CONST_5 = 5;
    /**
     * At 57, this value is past the end of most arrays below. It lands inside an array only if
     * that array has at least 58 entries, as ARRAY_132 does with 72; entry 57 of ARRAY_132 is
     * 2130969523.
     */
    public static final int CONST_6 = 57;
    public static final int CONST_7 = 4;
    public static final int CONST_8 = 9;
    public static final int CONST_9 = 10;
    public static final int CONST_10 = 6;
    public static final int CONST_11 = 58;
    public static final int CONST_12 = 5;
    public static final int CONST_13 = 10;
    public static final int CONST_14 = 11;
    /**
     * A value of 0 selects the first entry of whatever array it indexes, for example 2130968647 in
     * ARRAY_1. Against the empty ARRAY_4 or ARRAY_14, even 0 is out of range and throws.
     */
    public static final int CONST_15 = 0;
    public static final int CONST_16 = 7;
    public static final int CONST_17 = 59;
    public static final int CONST_18 = 6;
    public static final int CONST_19 = 11;
    public static final int CONST_20 = 12;
    public static final int CONST_21 = 1;
    public static final int CONST_22 = 0;
    public static final int CONST_23 = 8;
    public static final int CONST_24 = 62;
    public static final int CONST_25 = 7;
    public static final int CONST_26 = 12;
    public static final int CONST_27 = 13;
    public static final int CONST_28 = 1;
    public static final int CONST_29 = 9;
    public static final int CONST_30 = 63;
    public static final int CONST_31 = 8;
    public static final int CONST_32 = 13;
    public static final int CONST_33 = 0;
    public static final int CONST_34 = 14;
    public static final int CONST_35 = 2;
    public static final int CONST_36 = 10;
    public static final int CONST_37 = 64;
    public static final int CONST_38 = 9;
    public static final int CONST_39 = 14;
    public static final int CONST_40 = 1;
    public static final int CONST_41 = 15;
    public static final int CONST_42 = 0;
    public static final int CONST_43 = 0;
    public static final int CONST_44 = 3;
    public static final int CONST_45 = 11;
    public static final int CONST_46 = 65;
    public static final int CONST_47 = 10;
    public static final int CONST_48 = 15;
    public static final int CONST_49 = 16;
    public static final int CONST_50 = 1;
    public static final int CONST_51 = 4;
    public static final int CONST_52 = 12;
    public static final int CONST_53 = 66;
    public static final int CONST_54 = 11;
    public static final int CONST_55 = 16;
    public static final int CONST_56 = 19;
    public static final int CONST_57 = 2;
    public static final int CONST_58 = 5;
    public static final int CONST_59 = 13;
    public static final int CONST_60 = 67;
    public static final int CONST_61 = 17;
    public static final int CONST_62 = 0;
    public static final int CONST_63 = 20;
    public static final int CONST_64 = 6;
    public static final int CONST_65 = 14;
    public static final int CONST_66 = 68;
    public static final int CONST_67 = 18;
    public static final int CONST_68 = 21;
    public static final int CONST_69 = 0;
    public static final int CONST_70 = 7;
    public static final int CONST_71 = 15;
    public static final int CONST_72 = 69;
    public static final int CONST_73 = 19;
    public static final int CONST_74 = 1;
    public static final int CONST_75 = 8;
    public static final int CONST_76 = 16;
    public static final int CONST_77 = 70;
    public static final int CONST_78 = 0;
    public static final int CONST_79 = 20;
    public static final int CONST_80 = 0;
    public static final int CONST_81 = 2;
    public static final int CONST_82 = 0;
    public static final int CONST_83 = 9;
    public static final int CONST_84 = 17;
    /**
     * At 71, this is the largest value in the block. It is the last valid position of ARRAY_132,
     * whose 72 entries end with 2130969668, and any array with fewer than 72 entries throws on it.
     */
    public static final int CONST_85 = 71;
    public static final int CONST_86 = 1;
    public static final int CONST_87 = 21;
    public static final int CONST_88 = 1;
    public static final int CONST_89 = 10;
    public static final int CONST_90 = 18;
    public static final int CONST_91 = 2;
    public static final int CONST_92 = 22;
    public static final int CONST_93 = 0;
    public static final int CONST_94 = 2;
    public static final int CONST_95 = 11;
    public static final int CONST_96 = 19;
    public static final int CONST_97 = 0;
    public static final int CONST_98 = 23;
    public static final int CONST_99 = 1;
    public static final int CONST_100 = 3;
    public static final int CONST_101 = 0;
    public static final int CONST_102 = 12;
    public static final int CONST_103 = 20;
    public static final int CONST_104 = 1;
    public static final int CONST_105 = 0;
    public static final int CONST_106 = 24;
    public static final int CONST_107 = 2;
    public static final int CONST_108 = 1;
    public static final int CONST_109 = 0;
    public static final int CONST_110 = 13;
    public static final int CONST_111 = 21;
    public static final int CONST_112 = 2;
    public static final int CONST_113 = 1;
    public static final int CONST_114 = 25;
    public static final int CONST_115 = 1;
    public static final int CONST_116 = 2;
    public static final int CONST_117 = 1;
    public static final int CONST_118 = 14;
    public static final int CONST_119 = 22;
    public static final int CONST_120 = 2;
    public static final int CONST_121 = 26;
    public static final int CONST_122 = 2;
    public static final int CONST_123 = 3;
    public static final int CONST_124 = 2;
    public static final int CONST_125 = 15;
    public static final int CONST_126 = 23;
    public static final int CONST_127 = 3;
    public static final int CONST_128 = 27;
    public static final int CONST_129 = 3;
    public static final int CONST_130 = 4;
    public static final int CONST_131 = 3;
    public static final int CONST_132 = 16;
    public static final int CONST_133 = 24;
    public static final int CONST_134 = 4;
    public static final int CONST_135 = 28;
    public static final int CONST_136 = 4;
    public static final int CONST_137 = 4;
    public static final int CONST_138 = 17;
    public static final int CONST_139 = 25;
    public static final int CONST_140 = 5;
    public static final int CONST_141 = 29;
    public static final int CONST_142 = 6;
    public static final int CONST_143 = 5;
    public static final int CONST_144 = 18;
    public static final int CONST_145 = 26;
    public static final int CONST_146 = 6;
    public static final int CONST_147 = 30;
    public static final int CONST_148 = 7;
    public static final int CONST_149 = 6;
    public static final int CONST_150 = 19;
    public static final int CONST_151 = 27;
    public static final int CONST_152 = 7;
    public static final int CONST_153 = 31;
    public static final int CONST_154 = 8;
    public static final int CONST_155 = 7;
    public static final int CONST_156 = 20;
    public static final int CONST_157 = 28;
    public static final int CONST_158 = 8;
    public static final int CONST_159 = 32;
    public static final int CONST_160 = 9;
    public static final int CONST_161 = 8;
    public static final int CONST_162 = 21;
    public static final int CONST_163 = 29;
    public static final int CONST_164 = 9;
    public static final int CONST_165 = 33;
    public static final int CONST_166 = 9;
    public static final int CONST_167 = 22;
    public static final int CONST_168 = 30;
    public static final int CONST_169 = 10;
    public static final int CONST_170 = 34;
    public static final int CONST_171 = 0;
    public static final int CONST_172 = 23;
    public static final int CONST_173 = 31;
    public static final int CONST_174 = 11;
    public static final int CONST_175 = 35;
    public static final int CONST_176 = 1;
    public static final int CONST_177 = 24;
    public static final int CONST_178 = 32;
    public static final int CONST_179 = 12;
    public static final int CONST_180 = 36;
    public static final int CONST_181 = 2;
    public static final int CONST_182 = 2;
    public static final int CONST_183 = 25;
    public static final int CONST_184 = 33;
    public static final int CONST_185 = 13;
    public static final int CONST_186 = 37;
    public static final int CONST_187 = 3;
    public static final int CONST_188 = 3;
    public static final int CONST_189 = 26;
    public static final int CONST_190 = 34;
    public static final int CONST_191 = 14;
    public static final int CONST_192 = 39;
    public static final int CONST_193 = 4;
    public static final int CONST_194 = 0;
    public static final int CONST_195 = 4;
    public static final int CONST_196 = 35;
    public static final int CONST_197 = 15;
    public static final int CONST_198 = 40;
    public static final int CONST_199 = 5;
    public static final int CONST_200 = 1;
    public static final int CONST_201 = 5;
    public static final int CONST_202 = 0;
    public static final int CONST_203 = 36;
    public static final int CONST_204 = 16;
    public static final int CONST_205 = 41;
    public static final int CONST_206 = 6;
    public static final int CONST_207 = 2;
    public static final int CONST_208 = 6;
    public static final int CONST_209 = 1;
    public static final int CONST_210 = 37;
    public static final int CONST_211 = 17;
    public static final int CONST_212 = 7;
    public static final int CONST_213 = 3;
    public static final int CONST_214 = 2;
    public static final int CONST_215 = 38;
    public static final int CONST_216 = 18;
    public static final int CONST_217 = 8;
    public static final int CONST_218 = 4;
    public static final int CONST_219 = 3;
    public static final int CONST_220 = 39;
    public static final int CONST_221 = 19;
    public static final int CONST_222 = 9;
    public static final int CONST_223 = 4;
    public static final int CONST_224 = 40;
    public static final int CONST_225 = 20;
    public static final int CONST_226 = 0;
    /**
     * CONST_226 through CONST_229 all hold 0, and CONST_233 through CONST_236 all hold 1. Each is
     * still its own field, so editing one changes only the readers of that name, and sharing a
     * value does not show that two of them address the same array.
     */
    public static final int CONST_227 = 0;
    public static final int CONST_228 = 0;
    public static final int CONST_229 = 0;
    public static final int CONST_230 = 5;
    public static final int CONST_231 = 41;
    public static final int CONST_232 = 21;
    public static final int CONST_233 = 1;
    public static final int CONST_234 = 1;
    public static final int CONST_235 = 1;
    public static final int CONST_236 = 1;
    public static final int CONST_237 = 6;
    public static final int CONST_238 = 42;
    public static final int CONST_239 = 23;
    public static final int CONST_240 = 2;
    public static final int CONST_241 = 0;
    public static final int CONST_242 = 2;
    public static final int CONST_243 = 2;
    public static final int CONST_244 = 7;
    public static final int CONST_245 = 43;
    public static final int CONST_246 = 0;
    public static final int CONST_247 = 0;
    public static final int CONST_248 = 3;
    public static final int CONST_249 = 1;
    public static final int CONST_250 = 3;
    public static final int CONST_251 = 3;
    public static final int CONST_252 = 8;
    public static final int CONST_253 = 44;
    public static final int CONST_254 = 1;
    public static final int CONST_255 = 1;
    public static final int CONST_256 = 4;
    public static final int CONST_257 = 2;
    public static final int CONST_258 = 4;
    public static final int CONST_259 = 4;
    public static final int CONST_260 = 9;
    public static final int CONST_261 = 45;
    public static final int CONST_262 = 2;
    public static final int CONST_263 = 2;
    public static final int CONST_264 = 5;
    public static final int CONST_265 = 3;
    public static final int CONST_266 = 5;
    public static final int CONST_267 = 5;
    public static final int CONST_268 = 10;
    public static final int CONST_269 = 46;
    public static final int CONST_270 = 4;
    public static final int CONST_271 = 6;
    public static final int CONST_272 = 6;
    public static final int CONST_273 = 12;
    public static final int CONST_274 = 47;
    public static final int CONST_275 = 0;
    public static final int CONST_276 = 6;
    public static final int CONST_277 = 7;
    public static final int CONST_278 = 7;
    public static final int CONST_279 = 14;
    public static final int CONST_280 = 48;
    public static final int CONST_281 = 0;
    public static final int CONST_282 = 1;
    public static final int CONST_283 = 7;
    public static final int CONST_284 = 8;
    public static final int CONST_285 = 8;
    public static final int CONST_286 = 49;
    public static final int CONST_287 = 1;
    public static final int CONST_288 = 2;
    public static final int CONST_289 = 8;
    public static final int CONST_290 = 9;
    public static final int CONST_291 = 9;
    public static final int CONST_292 = 0;
    public static final int CONST_293 = 50;
    public static final int CONST_294 = 2;
    public static final int CONST_295 = 3;
    public static final int CONST_296 = 9;
    public static final int CONST_297 = 10;
    public static final int CONST_298 = 51;
    public static final int CONST_299 = 3;
    public static final int CONST_300 = 4;
    public static final int CONST_301 = 10;
    public static final int CONST_302 = 11;
    public static final int CONST_303 = 0;
    public static final int CONST_304 = 52;
    public static final int CONST_305 = 4;
    public static final int CONST_306 = 5;
    public static final int CONST_307 = 12;
    public static final int CONST_308 = 1;
    public static final int CONST_309 = 53;
    public static final int CONST_310 = 0;
    public static final int CONST_311 = 5;
    public static final int CONST_312 = 6;
    public static final int CONST_313 = 13;
    public static final int CONST_314 = 2;
    public static final int CONST_315 = 54;
    public static final int CONST_316 = 1;
    public static final int CONST_317 = 6;
    public static final int CONST_318 = 7;
    public static final int CONST_319 = 3;
    public static final int CONST_320 = 55;
    public static final int CONST_321 = 2;
    public static final int CONST_322 = 7;
    public static final int CONST_323 = 8;
    public static final int CONST_324 = 0;
    public static final int CONST_325 = 4;
    /**
     * Last constant of the block. The block is not sorted by value: this one holds 56 right after
     * fields holding 0 and 4. A constant's neighbours by value therefore cannot be found by its
     * place in the list.
     */
    public static final int CONST_326 = 56;

    /**
     * ARRAY_1's entries rise steadily, and entry positions are what the constants address.
     * Inserting, removing or reordering an entry shifts every later position and changes what each
     * matching constant selects. The final modifier binds each array field to one array object,
     * but the elements of that object can still be written, and every reader sees the same object.
     */
    public static final int[] ARRAY_1 = {2130968647, 2130968654, 2130968655, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968952, 2130968975, 2130968976, 2130969007, 2130969129, 2130969138, 2130969144, 2130969145, 2130969149, 2130969168, 2130969191, 2130969314, 2130969442, 2130969521, 2130969528, 2130969529, 2130969661, 2130969665, 2130969795, 2130969809};
    /**
     * A one-entry array, so only position 0 is valid, giving 16842931. That same id is also the
     * first entry of ARRAY_43, ARRAY_68 and ARRAY_101.
     */
    public static final int[] ARRAY_2 = {16842931};
    /**
     * The sole entry 16843071 recurs at position 0 of ARRAY_27 and at position 11 of ARRAY_38.
     * Each occurrence is a separate element in a separate array, so editing one leaves the others
     * as they are.
     */
    public static final int[] ARRAY_3 = {16843071};
    /**
     * Empty array: its length is 0, so any index, including 0, throws
     * ArrayIndexOutOfBoundsException, while a loop over it runs zero times. ARRAY_14 has the same
     * empty content but is a different object, so the two are unequal under == and equal under
     * Arrays.equals.
     */
    public static final int[] ARRAY_4 = {};
    /**
     * Shares its first two entries with ARRAY_1, so positions 0 and 1 give the same ids from both.
     * Position 2 already differs: 2130968842 here against 2130968655 in ARRAY_1.
     */
    public static final int[] ARRAY_5 = {2130968647, 2130968654, 2130968842, 2130969129, 2130969665, 2130969809};
    public static final int[] ARRAY_6 = {2130969034, 2130969175};
    public static final int[] ARRAY_7 = {16842994, 2130968713, 2130968716, 2130969303, 2130969304, 2130969438, 2130969602, 2130969610};
    /**
     * Same six entries, in the same order, as ARRAY_123, so a position such as 2 gives 16843157
     * from both. They are distinct objects, so a write to an element of one leaves the other
     * unchanged.
     */
    public static final int[] ARRAY_8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] ARRAY_9 = {16842960, 16843161};
    /**
     * Starts with 16843161, which is the only entry of ARRAY_124 and the last entry of ARRAY_9.
     * Across these three arrays the same id sits at positions 0, 0 and 1, so a position means
     * something only together with its array.
     */
    public static final int[] ARRAY_10 = {16843161, 16843849, 16843850, 16843851};
    public static final int[] ARRAY_11 = {16842964, 16843919, 16844096, 2130969007, 2130969035, 2130969292, 2130969293, 2130969294, 2130969649};
    public static final int[] ARRAY_12 = {2130969640, 2130969641, 2130969645, 2130969646};
    public static final int[] ARRAY_13 = {2130969288, 2130969289, 2130969290};
    public static final int[] ARRAY_14 = {};
    public static final int[] ARRAY_15 = {16843033, 2130969629, 2130969792, 2130969793};
    public static final int[] ARRAY_16 = {16843074, 2130969788, 2130969789, 2130969790};
    public static final int[] ARRAY_17 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] ARRAY_18 = {16842804, 2130968640, 2130968641, 2130968642, 2130968643, 2130968644, 2130968988, 2130968989, 2130968990, 2130968991, 2130968993, 2130968994, 2130968995, 2130968996, 2130969011, 2130969071, 2130969107, 2130969116, 2130969217, 2130969296, 2130969707, 2130969762};
    /**
     * One of the longest arrays here. Its two eight-digit entries come first and the ten-digit ids
     * follow, the same layout seen in ARRAY_29 and ARRAY_38. Because each entry's position is
     * addressed directly, any edit to this order moves every position after the change.
     */
    public static final int[] ARRAY_19 = {16842839, 16842926, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968616, 2130968618, 2130968619, 2130968620, 2130968621, 2130968638, 2130968684, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968718, 2130968719, 2130968789, 2130968800, 2130968855, 2130968856, 2130968857, 2130968859, 2130968860, 2130968861, 2130968862, 2130968881, 2130968883, 2130968894, 2130968923, 2130968972, 2130968973, 2130968974, 2130968978, 2130968983, 2130969000, 2130969001, 2130969004, 2130969005, 2130969006, 2130969144, 2130969162, 2130969299, 2130969300, 2130969301, 2130969302, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969474, 2130969475, 2130969476, 2130969520, 2130969522, 2130969536, 2130969538, 2130969539, 2130969540, 2130969565, 2130969566, 2130969567, 2130969568, 2130969621, 2130969622, 2130969672, 2130969730, 2130969732, 2130969733, 2130969734, 2130969736, 2130969737, 2130969738, 2130969739, 2130969750, 2130969751, 2130969814, 2130969815, 2130969817, 2130969818, 2130969862, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906, 2130969907, 2130969908};
    public static final int[] ARRAY_20 = {2130968648, 2130968658, 2130968659, 2130968661, 2130968662, 2130968663, 2130969146, 2130969147, 2130969370, 2130969449, 2130969860, 2130969861};
    public static final int[] ARRAY_21 = {16843065, 2130969134, 2130969169, 2130969382, 2130969595, 2130969597, 2130969826, 2130969829, 2130969834};
    public static final int[] ARRAY_22 = {2130968617, 2130968656, 2130969007, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969139, 2130969378, 2130969441, 2130969461, 2130969463, 2130969464, 2130969550};
    public static final int[] ARRAY_23 = {16843072, 2130968898, 2130969185};
    /**
     * Positions 14 through 20 repeat ARRAY_60's seven entries in the same order. The id 2130969319
     * is therefore at position 0 of ARRAY_60 but at position 14 here.
     */
    public static final int[] ARRAY_24 = {16843039, 16843040, 16843840, 2130968656, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968676, 2130968677, 2130968678, 2130968679, 2130969123, 2130969319, 2130969320, 2130969321, 2130969461, 2130969463, 2130969464, 2130969467, 2130969582, 2130969590, 2130969594};
    public static final int[] ARRAY_25 = {2130968622};
    public static final int[] ARRAY_26 = {2130969535, 2130969593};
    public static final int[] ARRAY_27 = {16843071, 16843072, 2130968722, 2130968723, 2130968724, 2130968726, 2130968727, 2130968728, 2130968914, 2130968915, 2130968917, 2130968918, 2130968920};
    public static final int[] ARRAY_28 = {16843016, 2130968786, 2130968787, 2130968788};
    public static final int[] ARRAY_29 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968792, 2130968793, 2130968797, 2130968798, 2130968801, 2130968802, 2130968803, 2130968805, 2130968806, 2130968807, 2130968808, 2130968809, 2130968810, 2130968811, 2130968816, 2130968817, 2130968818, 2130968820, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130969023, 2130969135, 2130969150, 2130969154, 2130969552, 2130969582, 2130969590, 2130969599, 2130969752, 2130969767};
    public static final int[] ARRAY_30 = {2130968791, 2130968812, 2130968813, 2130968814, 2130969578, 2130969611, 2130969612};
    public static final int[] ARRAY_31 = {2130969170, 2130969172, 2130969173};
    public static final int[] ARRAY_32 = {2130968831, 2130968834};
    public static final int[] ARRAY_33 = {2130968832, 2130969350, 2130969579};
    public static final int[] ARRAY_34 = {2130968846, 2130968847, 2130968848, 2130968921, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969052, 2130969118, 2130969373, 2130969559, 2130969561, 2130969650, 2130969795, 2130969797, 2130969798, 2130969805, 2130969808, 2130969813};
    public static final int[] ARRAY_35 = {2130969226, 2130969227};
    public static final int[] ARRAY_36 = {16843173, 16843551, 16844359, 2130968623, 2130969213};
    public static final int[] ARRAY_37 = {16843015, 2130968710, 2130968720, 2130968721};
    /**
     * ARRAY_38 and ARRAY_41 share their first 13 entries, up to 16843072 at position 12. ARRAY_41
     * then inserts 16843189 and 16843190, so the shared 16843551 is at position 13 here but at
     * position 15 there. A position written for one of these arrays does not carry over to the
     * other.
     */
    public static final int[] ARRAY_38 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968626, 2130968629, 2130968665, 2130968666, 2130968667, 2130968785, 2130968903, 2130968904, 2130968987, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969125, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969286, 2130969291, 2130969432, 2130969433, 2130969482, 2130969513, 2130969518, 2130969530, 2130969531, 2130969532, 2130969837, 2130969839, 2130969841, 2130969868};
    public static final int[] ARRAY_39 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968665, 2130968666, 2130968667, 2130968785, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968900, 2130968903, 2130968904, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969125, 2130969220, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969286, 2130969287, 2130969291};
    public static final int[] ARRAY_40 = {2130968906, 2130969517};
    /**
     * Beyond the two extra ids at positions 13 and 14, this array also holds 2130968899 and
     * 2130968971, which ARRAY_38 lacks, and lacks 2130969246 and 2130969269, which ARRAY_38 has.
     * The offset between the two arrays therefore changes along their length.
     */
    public static final int[] ARRAY_41 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968626, 2130968629, 2130968665, 2130968666, 2130968667, 2130968785, 2130968899, 2130968903, 2130968904, 2130968971, 2130968987, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969125, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969270, 2130969271, 2130969272, 2130969273, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969286, 2130969291, 2130969432, 2130969433, 2130969482, 2130969513, 2130969518, 2130969532, 2130969839, 2130969841};
    public static final int[] ARRAY_42 = {2130969212, 2130969648};
    public static final int[] ARRAY_43 = {16842931, 2130969223, 2130969224, 2130969225, 2130969274, 2130969284, 2130969285};
    public static final int[] ARRAY_44 = {2130968636, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968953, 2130968954, 2130968955, 2130969380};
    public static final int[] ARRAY_45 = {2130968634, 2130968635, 2130968664, 2130968854, 2130968992, 2130969122, 2130969620, 2130969773};
    public static final int[] ARRAY_46 = {2130969007};
    public static final int[] ARRAY_47 = {2130968845, 2130969007, 2130969045, 2130969046, 2130969135, 2130969599, 2130969603};
    public static final int[] ARRAY_48 = {2130968668, 2130968669};
    public static final int[] ARRAY_49 = {16842766, 2130968656, 2130968657, 2130968683, 2130969007, 2130969023, 2130969060, 2130969061, 2130969135, 2130969148, 2130969372, 2130969527, 2130969552, 2130969582, 2130969590, 2130969599, 2130969856};
    /**
     * Its single entry equals ARRAY_48's first, so position 0 gives 2130968668 from either array.
     * Position 1 exists only in ARRAY_48.
     */
    public static final int[] ARRAY_50 = {2130968668};
    public static final int[] ARRAY_51 = {2130969202, 2130969297};
    public static final int[] ARRAY_52 = {2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114};
    public static final int[] ARRAY_53 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969106, 2130969115, 2130969116, 2130969117, 2130969846};
    public static final int[] ARRAY_54 = {16843017, 16843264, 2130969120};
    public static final int[] ARRAY_55 = {16842755, 16842960, 16842961};
    /**
     * This is ARRAY_55 without its middle entry 16842960. As a result, 16842961 sits at position 2
     * in ARRAY_55 and at position 1 here.
     */
    public static final int[] ARRAY_56 = {16842755, 16842961};
    public static final int[] ARRAY_57 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] ARRAY_58 = {16843173, 16844052};
    public static final int[] ARRAY_59 = {2130968625, 2130968680, 2130968704, 2130968922, 2130968943, 2130969163, 2130969164, 2130969165, 2130969166, 2130969459, 2130969554, 2130969555, 2130969556, 2130969870};
    public static final int[] ARRAY_60 = {2130969319, 2130969320, 2130969321, 2130969461, 2130969463, 2130969464, 2130969467};
    public static final int[] ARRAY_61 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968945, 2130969121, 2130969432, 2130969434, 2130969837, 2130969839, 2130969841};
    public static final int[] ARRAY_62 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968945, 2130969121, 2130969432, 2130969434, 2130969839, 2130969841, 2130969872, 2130969873, 2130969874, 2130969875, 2130969876};
    public static final int[] ARRAY_63 = {2130968945, 2130968987, 2130969121, 2130969210, 2130969434, 2130969482, 2130969484, 2130969485, 2130969486, 2130969487, 2130969613, 2130969839};
    /**
     * Matches ARRAY_62 at positions 0 through 15 and has the same length of 21. Its tail starts
     * one id lower: 2130969871 to 2130969875 here against 2130969872 to 2130969876 there. Position
     * 16 thus gives 2130969871 here and 2130969872 in ARRAY_62, and 2130969876 appears only in
     * ARRAY_62.
     */
    public static final int[] ARRAY_64 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968945, 2130969121, 2130969432, 2130969434, 2130969839, 2130969841, 2130969871, 2130969872, 2130969873, 2130969874, 2130969875};
    public static final int[] ARRAY_65 = {2130969121, 2130969434, 2130969435, 2130969436, 2130969451, 2130969453, 2130969454, 2130969843, 2130969844, 2130969845, 2130969864, 2130969865, 2130969866};
    public static final int[] ARRAY_66 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968665, 2130968666, 2130968667, 2130968785, 2130968903, 2130968904, 2130969125, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969286, 2130969291, 2130969371, 2130969375, 2130969381, 2130969385};
    public static final int[] ARRAY_67 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968976, 2130968981, 2130969376, 2130969598};
    public static final int[] ARRAY_68 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] ARRAY_69 = {2130969167, 2130969171};
    public static final int[] ARRAY_70 = {16843436, 16843437};
    public static final int[] ARRAY_71 = {2130968649, 2130968650, 2130968651, 2130968652};
    public static final int[] ARRAY_72 = {2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327};
    public static final int[] ARRAY_73 = {16843296, 16843916, 2130969606, 2130969607, 2130969608, 2130969609};
    public static final int[] ARRAY_74 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968656, 2130968657, 2130968931, 2130969007, 2130969149, 2130969151, 2130969152, 2130969153, 2130969155, 2130969156, 2130969552, 2130969582, 2130969590, 2130969651, 2130969653, 2130969812};
    public static final int[] ARRAY_75 = {16842766, 2130968790, 2130969578, 2130969612};
    public static final int[] ARRAY_76 = {16843277, 2130968956, 2130968958, 2130968959, 2130968960, 2130969447, 2130969537, 2130969909, 2130969910, 2130969911};
    public static final int[] ARRAY_77 = {16843191, 16843192, 16843193, 16843194, 2130969183, 2130969195, 2130969196, 2130969203, 2130969204, 2130969208};
    public static final int[] ARRAY_78 = {16843237, 2130968725, 2130968792, 2130968794, 2130968795, 2130968796, 2130968797, 2130969552, 2130969582, 2130969590, 2130969642, 2130969651, 2130969653};
    public static final int[] ARRAY_79 = {16843015, 2130968710, 2130968712, 2130968714, 2130968715, 2130968720, 2130968784, 2130968799, 2130969024, 2130969031, 2130969858};
    public static final int[] ARRAY_80 = {2130969643, 2130969644};
    public static final int[] ARRAY_81 = {2130968977, 2130968979, 2130968980, 2130968982, 2130969218};
    public static final int[] ARRAY_82 = {2130968720, 2130969858};
    /**
     * These two ids appear as an adjacent pair in several arrays, among them ARRAY_24, ARRAY_49
     * and ARRAY_132, at different positions in each. In ARRAY_24, for example, they are at
     * positions 21 and 22 rather than 0 and 1.
     */
    public static final int[] ARRAY_83 = {2130969582, 2130969590};
    public static final int[] ARRAY_84 = {2130969776, 2130969777, 2130969778, 2130969830, 2130969831, 2130969832};
    public static final int[] ARRAY_85 = {16843958, 16844159, 2130969296};
    /**
     * Differs from ARRAY_85 only at position 0, which holds 16842804 instead of 16843958.
     * Positions 1 and 2 give the same ids from both arrays.
     */
    public static final int[] ARRAY_86 = {16842804, 16844159, 2130969296};
    public static final int[] ARRAY_87 = {2130968833, 2130969211};
    public static final int[] ARRAY_88 = {2130969315, 2130969317, 2130969441, 2130969662, 2130969796};
    public static final int[] ARRAY_89 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] ARRAY_90 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968593, 2130968613, 2130968615, 2130968624, 2130968907, 2130969155, 2130969156, 2130969450, 2130969596, 2130969820};
    public static final int[] ARRAY_91 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969526, 2130969655};
    public static final int[] ARRAY_92 = {2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391};
    public static final int[] ARRAY_93 = {2130968626, 2130968629, 2130968987, 2130969431, 2130969433, 2130969482, 2130969530, 2130969531, 2130969532, 2130969839};
    public static final int[] ARRAY_94 = {2130969452, 2130969455};
    public static final int[] ARRAY_95 = {2130968632, 2130968944, 2130969220, 2130969392, 2130969432, 2130969600};
    public static final int[] ARRAY_96 = {2130968964, 2130969221};
    public static final int[] ARRAY_97 = {2130969704, 2130969705, 2130969706};
    public static final int[] ARRAY_98 = {16843093, 16843097, 16843173, 2130969318, 2130969582};
    public static final int[] ARRAY_99 = {2130968656, 2130969007, 2130969181, 2130969182, 2130969187, 2130969188, 2130969192, 2130969193, 2130969194, 2130969206, 2130969207, 2130969208, 2130969216, 2130969377};
    public static final int[] ARRAY_100 = {2130969128, 2130969190, 2130969379, 2130969461, 2130969467};
    public static final int[] ARRAY_101 = {16842931, 16842964, 16842973, 16843039, 2130968686, 2130968979, 2130968980, 2130968998, 2130969007, 2130969128, 2130969182, 2130969184, 2130969186, 2130969187, 2130969188, 2130969189, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969205, 2130969208, 2130969209, 2130969377, 2130969582, 2130969590, 2130969656, 2130969657, 2130969658, 2130969659, 2130969821};
    public static final int[] ARRAY_102 = {2130968830, 2130969703};
    public static final int[] ARRAY_103 = {2130968637, 2130968984, 2130968985, 2130968986, 2130969295, 2130969367, 2130969374, 2130969437, 2130969445, 2130969457, 2130969553, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969822, 2130969823, 2130969824};
    public static final int[] ARRAY_104 = {16843126, 16843465, 2130969458};
    public static final int[] ARRAY_105 = {2130969639};
    public static final int[] ARRAY_106 = {16842972, 16843551, 2130969262, 2130969432, 2130969868};
    /**
     * Its one entry, 2130969350, is also position 1 of ARRAY_33.
     */
    public static final int[] ARRAY_107 = {2130969350};
    public static final int[] ARRAY_108 = {2130969383, 2130969859};
    public static final int[] ARRAY_109 = {2130969460, 2130969466};
    public static final int[] ARRAY_110 = {16842948, 16842987, 16842993, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969222, 2130969551, 2130969619, 2130969630};
    public static final int[] ARRAY_111 = {2130969176};
    public static final int[] ARRAY_112 = {2130968675};
    public static final int[] ARRAY_113 = {16842804, 16843087, 16843088, 2130968965, 2130968967, 2130969007, 2130969119, 2130969137, 2130969441, 2130969651, 2130969653, 2130969794};
    public static final int[] ARRAY_114 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968627, 2130968628, 2130968639, 2130968835, 2130968897, 2130968966, 2130969124, 2130969128, 2130969137, 2130969157, 2130969219, 2130969533, 2130969534, 2130969562, 2130969563, 2130969564, 2130969660, 2130969669, 2130969857, 2130969869};
    public static final int[] ARRAY_115 = {2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936};
    public static final int[] ARRAY_116 = {2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130969582, 2130969590, 2130969651, 2130969653};
    public static final int[] ARRAY_117 = {16843039, 16843040, 16843840, 2130968656, 2130968670, 2130968925, 2130969582, 2130969590};
    public static final int[] ARRAY_118 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969126, 2130969127, 2130969214, 2130969215, 2130969384, 2130969774, 2130969775, 2130969779, 2130969780, 2130969781, 2130969785, 2130969786, 2130969787, 2130969791, 2130969826, 2130969827, 2130969828, 2130969833};
    public static final int[] ARRAY_119 = {2130969615, 2130969616, 2130969617};
    public static final int[] ARRAY_120 = {16843039, 2130968614, 2130968630, 2130968653, 2130968656, 2130968657, 2130969007, 2130969368, 2130969582, 2130969590};
    public static final int[] ARRAY_121 = {16842930, 16843126, 16843131, 16843362, 2130969521};
    public static final int[] ARRAY_122 = {16842960, 2130968905};
    /**
     * Holds the same six ids as ARRAY_8 but is built as its own array during class initialization.
     * The two therefore compare equal only by content.
     */
    public static final int[] ARRAY_123 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] ARRAY_124 = {16843161};
    public static final int[] ARRAY_125 = {2130968968};
    public static final int[] ARRAY_126 = {16843044, 16843045, 16843074, 2130969601, 2130969623, 2130969670, 2130969671, 2130969673, 2130969782, 2130969783, 2130969784, 2130969825, 2130969835, 2130969836};
    /**
     * Its one id, 2130969858, is also the last entry of ARRAY_79 and of ARRAY_82, at positions 10
     * and 1 respectively.
     */
    public static final int[] ARRAY_127 = {2130969858};
    public static final int[] ARRAY_128 = {16842754, 16842994, 16843087};
    /**
     * Mostly one run of consecutive ids: 2130969674 through 2130969695 at positions 0 to 21. After
     * that, 2130969696 and 2130969699 are absent. Position n equals 2130969674 plus n only up to
     * 21; position 22 is 2130969697, and the last of the 27 entries, at position 26, is
     * 2130969702.
     */
    public static final int[] ARRAY_129 = {2130969674, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969697, 2130969698, 2130969700, 2130969701, 2130969702};
    public static final int[] ARRAY_130 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969107, 2130969116, 2130969707, 2130969762};
    public static final int[] ARRAY_131 = {2130969757};
    /**
     * Has 72 entries, so positions 0 through 71 are valid. It ends with 2130969668 at position 71,
     * and its eight-digit ids fill positions 0 to 6.
     */
    public static final int[] ARRAY_132 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969032, 2130969033, 2130969036, 2130969130, 2130969131, 2130969132, 2130969133, 2130969140, 2130969141, 2130969142, 2130969143, 2130969477, 2130969478, 2130969479, 2130969480, 2130969481, 2130969514, 2130969515, 2130969516, 2130969523, 2130969524, 2130969525, 2130969582, 2130969590, 2130969632, 2130969633, 2130969634, 2130969635, 2130969636, 2130969637, 2130969638, 2130969666, 2130969667, 2130969668};
    public static final int[] ARRAY_133 = {16842804, 2130969021, 2130969022};
    public static final int[] ARRAY_134 = {16842927, 16843072, 2130968711, 2130968843, 2130968844, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130969314, 2130969316, 2130969369, 2130969377, 2130969439, 2130969440, 2130969521, 2130969661, 2130969663, 2130969664, 2130969795, 2130969799, 2130969800, 2130969801, 2130969802, 2130969803, 2130969804, 2130969806, 2130969807};
    public static final int[] ARRAY_135 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968656};
    public static final int[] ARRAY_136 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969837};
    public static final int[] ARRAY_137 = {16842960, 2130968645, 2130968901, 2130968902, 2130969002, 2130969221, 2130969429, 2130969482, 2130969631, 2130969838, 2130969840};
    public static final int[] ARRAY_138 = {2130968905, 2130969546, 2130969547, 2130969548, 2130969549};
    public static final int[] ARRAY_139 = {16842752, 16842970, 2130969462, 2130969465, 2130969772};
    public static final int[] ARRAY_140 = {16842964, 2130968656, 2130968657};
    /**
     * Its one id, 16842948, is also position 0 of ARRAY_38, ARRAY_39, ARRAY_66 and ARRAY_110.
     */
    public static final int[] ARRAY_141 = {16842948};
    /**
     * Three entries at positions 0 to 2. The first, 16842960, is also position 0 of ARRAY_9 and
     * ARRAY_122 and position 1 of ARRAY_55, which again shows that one id can sit at different
     * positions in different arrays.
     */
    public static final int[] ARRAY_142 = {16842960, 16842994, 16842995};
}
