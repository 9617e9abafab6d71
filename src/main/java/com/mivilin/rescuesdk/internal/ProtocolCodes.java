/*
 * Collects integer protocol constants in groups: access results, overall progress and health,
 * collaboration states, input states, instrumentation classes and attribute types. Each name ends
 * with the constant's decimal value, even where the value is written in hexadecimal; for example,
 * ACCESS_RESULT_42 is 0x2a, which is 42.
 */
package com.mivilin.rescuesdk.internal;

public interface ProtocolCodes {

    /**
     * The access-result codes are not contiguous: 22, 34 to 41 and 43 to 59 have no constant, so
     * code that checks a range cannot assume every value in between is defined.
     */
    int ACCESS_RESULT_19 = 0x13;
    int ACCESS_RESULT_20 = 0x14;
    int ACCESS_RESULT_21 = 0x15;
    int ACCESS_RESULT_23 = 0x17;
    int ACCESS_RESULT_24 = 0x18;
    int ACCESS_RESULT_25 = 0x19;
    int ACCESS_RESULT_26 = 0x1a;
    int ACCESS_RESULT_27 = 0x1b;
    int ACCESS_RESULT_28 = 0x1c;
    int ACCESS_RESULT_29 = 0x1d;
    int ACCESS_RESULT_30 = 0x1e;
    int ACCESS_RESULT_31 = 0x1f;
    int ACCESS_RESULT_32 = 0x20;
    int ACCESS_RESULT_33 = 0x21;
    int ACCESS_RESULT_42 = 0x2a;
    int ACCESS_RESULT_60 = 0x3c;
    int ACCESS_RESULT_61 = 0x3d;
    /**
     * The progress and health groups both use 0 and 1, so a raw int alone does not show which
     * group a value belongs to.
     */
    int OVERALL_PROGRESS_0 = 0;
    int OVERALL_PROGRESS_1 = 1;
    int OVERALL_HEALTH_0 = 0;
    int OVERALL_HEALTH_1 = 1;
    int OVERALL_HEALTH_2 = 2;
    int COLLABORATION_STATE_1 = 1;
    int COLLABORATION_STATE_2 = 2;
    int COLLABORATION_STATE_3 = 3;
    int COLLABORATION_STATE_4 = 4;
    int COLLABORATION_STATE_5 = 5;
    /**
     * Input states are declared out of numeric order: 8, then 3, then 6.
     */
    int INPUT_STATE_8 = 8;
    int INPUT_STATE_3 = 3;
    int INPUT_STATE_6 = 6;
    /**
     * Notation switches between hexadecimal and decimal within this group; 0x65 is 101 and 0x140
     * is 320, matching the names.
     */
    int INSTRUMENTATION_CLASS_101 = 0x65;
    int INSTRUMENTATION_CLASS_102 = 0x66;
    int INSTRUMENTATION_CLASS_104 = 0x68;
    int INSTRUMENTATION_CLASS_201 = 201;
    int INSTRUMENTATION_CLASS_301 = 301;
    int INSTRUMENTATION_CLASS_302 = 302;
    int INSTRUMENTATION_CLASS_305 = 305;
    int INSTRUMENTATION_CLASS_306 = 306;
    int INSTRUMENTATION_CLASS_320 = 0x140;
    int INSTRUMENTATION_CLASS_321 = 0x141;
    int INSTRUMENTATION_CLASS_322 = 0x142;
    int INSTRUMENTATION_CLASS_323 = 0x143;
    int INSTRUMENTATION_CLASS_324 = 0x144;
    /**
     * Attribute types run without gaps from 0x85 (133) to 0x90 (144), twelve values.
     */
    int ATTRIBUTE_TYPE_133 = 0x85;
    int ATTRIBUTE_TYPE_134 = 0x86;
    int ATTRIBUTE_TYPE_135 = 0x87;
    int ATTRIBUTE_TYPE_136 = 0x88;
    int ATTRIBUTE_TYPE_137 = 0x89;
    int ATTRIBUTE_TYPE_138 = 0x8a;
    int ATTRIBUTE_TYPE_139 = 0x8b;
    int ATTRIBUTE_TYPE_140 = 0x8c;
    int ATTRIBUTE_TYPE_141 = 0x8d;
    int ATTRIBUTE_TYPE_142 = 0x8e;
    int ATTRIBUTE_TYPE_143 = 0x8f;
    int ATTRIBUTE_TYPE_144 = 0x90;
}
