package dev.obrania.horror;

/** Fixed sequences of boss patterns. */
public enum BossRitual {
    /**
     * NONE has length 0, so link must never be called on it.
     */
    NONE, JUDGMENT(BossPattern.RING, BossPattern.BEAM), SIEGE(BossPattern.SUMMON, BossPattern.PALMS), ECLIPSE(BossPattern.GAZE, BossPattern.RING);
    private final BossPattern[] links;
    BossRitual(BossPattern... links) { this.links = links; }
    public int length() { return links.length; }
    public BossPattern link(int index) { return links[index]; }
}
