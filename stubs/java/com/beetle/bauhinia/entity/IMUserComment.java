// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): JSON model of a rating the user gave an agent.
// Only the fields a caller reads.
package com.beetle.bauhinia.entity;

public class IMUserComment {
    private int star;

    public int getStar() {
        return star;
    }
}
