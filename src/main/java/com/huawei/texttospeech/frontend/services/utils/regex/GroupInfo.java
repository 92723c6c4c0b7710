/*
 * Value pair of a capture-group index and a position, equal when both fields match, so it can
 * serve as a hash key or set element.
 */
package com.huawei.texttospeech.frontend.services.utils.regex;

import java.io.Serializable;

public class GroupInfo implements Serializable {
    public static final long serialVersionUID = 1L;
    public int groupIndex;
    public int pos;

    public GroupInfo(int groupIndex, int pos) {
        this.groupIndex = groupIndex;
        this.pos = pos;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof GroupInfo)) {
            return false;
        }
        GroupInfo that = ((GroupInfo)o);
        return this.pos == that.pos && this.groupIndex == that.groupIndex;
    }

    public int groupIndex() {
        return groupIndex;
    }

    @Override
    public int hashCode() {
        // XOR stays consistent with equals, though swapped pairs collide, e.g. (1, 2) and (2, 1)
        // both give 3; fields are public, so changing one after insertion into a hash set loses
        // the entry.
        return pos ^ groupIndex;
    }

    public int pos() {
        return pos;
    }

}
