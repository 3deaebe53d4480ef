/*
 * Fixed int ids for six songs, held as constants in the nested Raw class so other code can refer
 * to each song by name.
 */
package com.android.alecbenjaminpianogame;

public final class SongResources {
    public static final class Raw {
        public static final int boy_in_the_bubblel = 2131558400;
        public static final int me_down_slowly = 2131558401;
        public static final int outrunning_karma = 2131558402;
        public static final int paper_crown = 2131558403;
        public static final int someone_for_you = 2131558404;
        public static final int wehave_each_otherl = 2131558405;
    }
}
