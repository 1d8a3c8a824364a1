/*
 * Holds one claim: its name, the owner's UUID and name, a world id, an inclusive block box, and
 * members as UUIDs with display names. The constructor turns two arbitrary corners into min and
 * max fields. contains and overlaps test only X and Z, so the Y bounds affect only volume and the
 * corner accessors. Access is decided by UUID through isAllowed, owner or member, and the stored
 * names serve only for display. Instances come from this constructor or from Gson reading the
 * claims file.
 */
package com.cyrator.pokenovaguard.claim;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

public final class PlayerClaim {

    private final String name;
    private final String ownerUuid;
    private final String ownerName;
    private final String worldId;
    private final int minX;
    private final int minY;
    private final int minZ;
    private final int maxX;
    private final int maxY;
    private final int maxZ;
    /**
     * Maps UUID to display name. Insertion order is kept, so membersSummary lists members in the
     * order they were added, and re-adding a member updates the name but keeps its place.
     */
    private final Map<String, String> members = new LinkedHashMap<>();

    /**
     * The owner's name and UUID are captured here once and never updated afterwards.
     */
    public PlayerClaim(String name, class_1657 owner, class_3218 world, class_2338 pos1, class_2338 pos2) {
        this.name = name;
        this.ownerUuid = owner.method_5845();
        this.ownerName = owner.method_5477().getString();
        this.worldId = world.method_27983().method_29177().toString();
        this.minX = Math.min(pos1.method_10263(), pos2.method_10263());
        this.minY = Math.min(pos1.method_10264(), pos2.method_10264());
        this.minZ = Math.min(pos1.method_10260(), pos2.method_10260());
        this.maxX = Math.max(pos1.method_10263(), pos2.method_10263());
        this.maxY = Math.max(pos1.method_10264(), pos2.method_10264());
        this.maxZ = Math.max(pos1.method_10260(), pos2.method_10260());
    }

    public String name() {
        return name;
    }

    public String ownerUuid() {
        return ownerUuid;
    }

    public String ownerName() {
        return ownerName;
    }

    public String worldId() {
        return worldId;
    }

    public int minX() {
        return minX;
    }

    public int minY() {
        return minY;
    }

    public int minZ() {
        return minZ;
    }

    public int maxX() {
        return maxX;
    }

    public int maxY() {
        return maxY;
    }

    public int maxZ() {
        return maxZ;
    }

    /**
     * Compares worlds by id string, then X and Z inclusively; Y is ignored, so the claim covers
     * every height within its corners. Example: a box with X 0..9 and Z 0..4 contains (9,-50,4)
     * but not (10,64,0).
     */
    public boolean contains(class_3218 world, class_2338 pos) {
        if (!world.method_27983().method_29177().toString().equals(worldId)) {
            return false;
        }
        return pos.method_10263() >= minX
                && pos.method_10263() <= maxX
                && pos.method_10260() >= minZ
                && pos.method_10260() <= maxZ;
    }

    /**
     * An inclusive interval test on X and Z, so boxes that share a single edge row overlap; for
     * example maxX 9 against another box's minX 9.
     */
    public boolean overlaps(String otherWorldId, class_2338 minPos, class_2338 maxPos) {
        if (!worldId.equals(otherWorldId)) {
            return false;
        }
        return minX <= maxPos.method_10263()
                && maxX >= minPos.method_10263()
                && minZ <= maxPos.method_10260()
                && maxZ >= minPos.method_10260();
    }

    public boolean isOwner(class_1657 player) {
        return player != null && ownerUuid.equals(player.method_5845());
    }

    public boolean isMember(class_1657 player) {
        return player != null && members.containsKey(player.method_5845());
    }

    /**
     * Both checks return false for a null player, so null is never allowed.
     */
    public boolean isAllowed(class_1657 player) {
        return isOwner(player) || isMember(player);
    }

    public void addMember(class_1657 player) {
        members.put(player.method_5845(), player.method_5477().getString());
    }

    public void removeMember(class_1657 player) {
        members.remove(player.method_5845());
    }

    /**
     * Returns the live map rather than a copy; edits through it change access checks immediately
     * but reach the file only on the next ClaimManager save.
     */
    public Map<String, String> members() {
        return members;
    }

    /**
     * Returns "-" when there are no members, otherwise the display names joined by commas in
     * insertion order.
     */
    public String membersSummary() {
        if (members.isEmpty()) {
            return "-";
        }
        return String.join(", ", members.values());
    }

    /**
     * Counts blocks inclusively on all three axes. For example, (0,60,0) to (9,70,4) gives 10 * 11
     * * 5 = 550. The product is a long, so a huge box cannot wrap around to a small volume.
     */
    public long volume() {
        return (long) (maxX - minX + 1) * (maxY - minY + 1) * (maxZ - minZ + 1);
    }

    public class_2338 minPos() {
        return new class_2338(minX, minY, minZ);
    }

    public class_2338 maxPos() {
        return new class_2338(maxX, maxY, maxZ);
    }

    /**
     * Locale.ROOT keeps lower-casing independent of the server's default locale, such as Turkish
     * dotted and dotless i, so keys stay consistent between save and lookup.
     */
    public String key() {
        return name.toLowerCase(Locale.ROOT);
    }

}
