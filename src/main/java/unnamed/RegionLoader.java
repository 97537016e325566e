package unnamed;

/**
 * Stand-in for the two child bodies RegionDataLoader mode 1 launches: kind 1 sets the region's
 * city and kind 2 its name, both from the city info. Neither suspends.
 */
public final class RegionLoader extends SuspendLambda implements Function2 {
    public final Region region;
    public final CityInfo cityInfo;
    public final int kind;

    public RegionLoader(Region region, CityInfo cityInfo, Continuation completion, int kind) {
        super(2, completion);
        this.region = region;
        this.cityInfo = cityInfo;
        this.kind = kind;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new RegionLoader(region, cityInfo, completion, kind);
    }

    /** A new instance is created per call and started with Unit. */
    @Override
    public Object invoke(Object scope, Object completion) {
        return ((RegionLoader) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultChecks.throwOnFailure(result);
        if (kind == 1) {
            region.city = cityInfo.city;
        } else {
            region.name = cityInfo.region;
        }
        return Unit.INSTANCE;
    }
}
