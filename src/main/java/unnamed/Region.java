package unnamed;

/**
 * Stand-in for a region being loaded: the RegionLoader children fill in its city and its name.
 */
public final class Region {
    public String city;
    public String name;
}
