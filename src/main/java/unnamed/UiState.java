/*
 * Immutable value object for one snapshot of app state. It holds planet and moon data, a regional
 * forecast with its own loading and error fields, clock and display strings, request timing and
 * status, and build and update details. It also holds APK download progress, notification and
 * force-update flags, recommendation and rate maps, and payment fields. The constructor sets every
 * field once, and copy derives a new instance from an existing one, taking each field from the
 * source or from an argument according to bitmasks. equals, hashCode and toString cover all 31
 * fields, and hashCode and toString also fold in two constant values that have no backing field.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import ru.jalsara.data.model.MoonPhase;

/**
 * All fields are final and assigned only in the constructor, so a change means building a new
 * instance, usually through copy. Lists and maps are stored by reference exactly as passed.
 */
public final class UiState {
    /**
     * Must be non-null: both the constructor and copy check it, and hashCode calls hashCode on it
     * directly.
     */
    public final List planets;
    public final MoonPhase moon;
    /**
     * copy has no argument for this flag. When bit 4 of mask is clear it is reset to false; when
     * the bit is set it is kept from the source.
     */
    public final boolean isLoading;
    /**
     * Nullable, like the other optional strings here. equals compares it with Intrinsics.areEqual,
     * and hashCode counts null as 0.
     */
    public final String error;
    public final RegionForecast astroSetData;
    public final boolean astroSetLoading;
    public final String astroSetError;
    public final String displayCity;
    /**
     * Compared with == in equals and folded into hashCode through Errors.hashLong.
     */
    public final long clockOffsetMillis;
    /**
     * The constructor does not null-check displayTimeUTC or displayZ, but copy checks both, and
     * hashCode calls hashCode on them.
     */
    public final String displayTimeUTC;
    public final String displayZ;
    /**
     * These three Long timestamps are nullable. equals compares the boxed values with
     * Intrinsics.areEqual, and hashCode counts null as 0.
     */
    public final Long lastSuccessfulRequestTime;
    public final Long lastRequestTime;
    public final Long nextRequestTime;
    public final int requestCount;
    public final String lastRequestStatus;
    public final String postDataResponse;
    /**
     * copy never replaces this field; it is always taken from the source, whatever the mask.
     */
    public final String currentBuildVersion;
    public final boolean updateAvailable;
    public final String latestVersion;
    /**
     * Non-null; both the constructor and copy check it.
     */
    public final List availableVersions;
    public final boolean isDownloadingApk;
    public final int apkDownloadProgress;
    public final String apkDownloadError;
    public final boolean notificationsEnabled;
    public final boolean isForceUpdateRequired;
    /**
     * recommendations and rates are non-null maps, checked in the constructor and in copy, and
     * compared by map equality.
     */
    public final Map recommendations;
    public final Map rates;
    public final boolean needPay;
    /**
     * The constructor does not check this field, but copy rejects null, and equals and hashCode
     * call methods on it, so it must be set.
     */
    public final String paymentPhone;
    /**
     * The only field that copy controls through mask2 rather than mask.
     */
    public final boolean isPaying;

    public UiState(List planets, MoonPhase moon, boolean isLoading, String error, RegionForecast astroSetData,
            boolean astroSetLoading, String astroSetError, String displayCity, long clockOffsetMillis,
            String displayTimeUTC, String displayZ, Long lastSuccessfulRequestTime, Long lastRequestTime,
            Long nextRequestTime, int requestCount, String lastRequestStatus, String postDataResponse,
            String currentBuildVersion, boolean updateAvailable, String latestVersion, List availableVersions,
            boolean isDownloadingApk, int apkDownloadProgress, String apkDownloadError, boolean notificationsEnabled,
            boolean isForceUpdateRequired, Map recommendations, Map rates, boolean needPay, String paymentPhone,
            boolean isPaying) {
        // Each getClass call is a null check. A null planets, displayCity, availableVersions,
        // recommendations or rates throws NullPointerException before any field is set.
        planets.getClass();
        displayCity.getClass();
        availableVersions.getClass();
        recommendations.getClass();
        rates.getClass();
        this.planets = planets;
        this.moon = moon;
        this.isLoading = isLoading;
        this.error = error;
        this.astroSetData = astroSetData;
        this.astroSetLoading = astroSetLoading;
        this.astroSetError = astroSetError;
        this.displayCity = displayCity;
        this.clockOffsetMillis = clockOffsetMillis;
        this.displayTimeUTC = displayTimeUTC;
        this.displayZ = displayZ;
        this.lastSuccessfulRequestTime = lastSuccessfulRequestTime;
        this.lastRequestTime = lastRequestTime;
        this.nextRequestTime = nextRequestTime;
        this.requestCount = requestCount;
        this.lastRequestStatus = lastRequestStatus;
        this.postDataResponse = postDataResponse;
        this.currentBuildVersion = currentBuildVersion;
        this.updateAvailable = updateAvailable;
        this.latestVersion = latestVersion;
        this.availableVersions = availableVersions;
        this.isDownloadingApk = isDownloadingApk;
        this.apkDownloadProgress = apkDownloadProgress;
        this.apkDownloadError = apkDownloadError;
        this.notificationsEnabled = notificationsEnabled;
        this.isForceUpdateRequired = isForceUpdateRequired;
        this.recommendations = recommendations;
        this.rates = rates;
        this.needPay = needPay;
        this.paymentPhone = paymentPhone;
        this.isPaying = isPaying;
    }

    // A set bit in mask (or bit 0 of mask2 for isPaying) keeps the source's value instead of the argument.
    public static UiState copy(UiState source, ArrayList newPlanets, MoonPhase newMoon, String newError,
            RegionForecast newAstroSetData, boolean newAstroSetLoading, String newAstroSetError, String newDisplayCity,
            long newClockOffsetMillis, String newDisplayTimeUTC, String newDisplayZ, Long newLastSuccessfulRequestTime,
            Long newLastRequestTime, Long newNextRequestTime, int newRequestCount, String newLastRequestStatus,
            String newPostDataResponse, boolean newUpdateAvailable, String newLatestVersion, List newAvailableVersions,
            boolean newIsDownloadingApk, int newApkDownloadProgress, String newApkDownloadError,
            boolean newNotificationsEnabled, boolean newIsForceUpdateRequired, Map newRecommendations, Map newRates,
            boolean newNeedPay, String newPaymentPhone, boolean newIsPaying, int mask, int mask2) {
        // Bits are powers of two assigned in field order, from 1 for planets to Integer.MIN_VALUE
        // for paymentPhone. For example, mask 0xFFFFFFF7 (every bit except 8) with mask2 1 keeps
        // all of source except error, which becomes newError.
        List planets = ((mask & 1) != 0) ? source.planets : newPlanets;
        MoonPhase moon = ((mask & 2) != 0) ? source.moon : newMoon;
        boolean isLoading = ((mask & 4) != 0) ? source.isLoading : false;
        String error = ((mask & 8) != 0) ? source.error : newError;
        RegionForecast astroSetData = ((mask & 16) != 0) ? source.astroSetData : newAstroSetData;
        boolean astroSetLoading = ((mask & 32) != 0) ? source.astroSetLoading : newAstroSetLoading;
        String astroSetError = ((mask & 64) != 0) ? source.astroSetError : newAstroSetError;
        source.getClass();
        String displayCity = ((mask & 256) != 0) ? source.displayCity : newDisplayCity;
        long clockOffsetMillis = ((mask & 512) != 0) ? source.clockOffsetMillis : newClockOffsetMillis;
        String displayTimeUTC = ((mask & 1024) != 0) ? source.displayTimeUTC : newDisplayTimeUTC;
        String displayZ = ((mask & 2048) != 0) ? source.displayZ : newDisplayZ;
        Long lastSuccessfulRequestTime = ((mask & 4096) != 0) ? source.lastSuccessfulRequestTime : newLastSuccessfulRequestTime;
        Long lastRequestTime = ((mask & 8192) != 0) ? source.lastRequestTime : newLastRequestTime;
        Long nextRequestTime = ((mask & 16384) != 0) ? source.nextRequestTime : newNextRequestTime;
        int requestCount = ((mask & 32768) != 0) ? source.requestCount : newRequestCount;
        String lastRequestStatus = ((mask & 65536) != 0) ? source.lastRequestStatus : newLastRequestStatus;
        String postDataResponse = ((mask & 131072) != 0) ? source.postDataResponse : newPostDataResponse;
        // Always read from source; no mask bit or argument applies to it.
        String currentBuildVersion = source.currentBuildVersion;
        boolean updateAvailable = ((mask & 524288) != 0) ? source.updateAvailable : newUpdateAvailable;
        String latestVersion = ((mask & 1048576) != 0) ? source.latestVersion : newLatestVersion;
        source.getClass();
        List availableVersions = ((mask & 4194304) != 0) ? source.availableVersions : newAvailableVersions;
        boolean isDownloadingApk = ((mask & 8388608) != 0) ? source.isDownloadingApk : newIsDownloadingApk;
        int apkDownloadProgress = ((mask & 16777216) != 0) ? source.apkDownloadProgress : newApkDownloadProgress;
        String apkDownloadError = ((mask & 33554432) != 0) ? source.apkDownloadError : newApkDownloadError;
        boolean notificationsEnabled = ((mask & 67108864) != 0) ? source.notificationsEnabled : newNotificationsEnabled;
        boolean isForceUpdateRequired = ((mask & 134217728) != 0) ? source.isForceUpdateRequired : newIsForceUpdateRequired;
        Map recommendations = ((mask & 268435456) != 0) ? source.recommendations : newRecommendations;
        Map rates = ((mask & 536870912) != 0) ? source.rates : newRates;
        boolean needPay = ((mask & 1073741824) != 0) ? source.needPay : newNeedPay;
        // paymentPhone uses the sign bit, the highest of mask's 32 bits, and isPaying then uses
        // bit 0 of mask2.
        String paymentPhone = ((mask & Integer.MIN_VALUE) != 0) ? source.paymentPhone : newPaymentPhone;
        boolean isPaying = ((mask2 & 1) != 0) ? source.isPaying : newIsPaying;
        // Null checks run only after selection, so a null argument is accepted when its bit keeps
        // the source value. With mask 0, a null newPaymentPhone throws NullPointerException here.
        source.getClass();
        planets.getClass();
        displayCity.getClass();
        displayTimeUTC.getClass();
        displayZ.getClass();
        availableVersions.getClass();
        recommendations.getClass();
        rates.getClass();
        paymentPhone.getClass();
        return new UiState(planets, moon, isLoading, error, astroSetData, astroSetLoading, astroSetError, displayCity,
                clockOffsetMillis, displayTimeUTC, displayZ, lastSuccessfulRequestTime, lastRequestTime,
                nextRequestTime, requestCount, lastRequestStatus, postDataResponse, currentBuildVersion,
                updateAvailable, latestVersion, availableVersions, isDownloadingApk, apkDownloadProgress,
                apkDownloadError, notificationsEnabled, isForceUpdateRequired, recommendations, rates, needPay,
                paymentPhone, isPaying);
    }

    /**
     * Fields compared through Intrinsics.areEqual may be null. Fields compared with .equals on this
     * instance (displayTimeUTC, displayZ, currentBuildVersion, paymentPhone) must be non-null here.
     */
    @Override
    public final boolean equals(Object obj) {
        // Identical references are equal at once. Otherwise obj must be a UiState and all 31
        // fields must match, checked in declaration order and stopping at the first mismatch, with
        // primitives compared by ==.
        if (this != obj) {
            if (obj instanceof UiState) {
                UiState other = (UiState) obj;
                if (Intrinsics.areEqual(this.planets, other.planets) && Intrinsics.areEqual(this.moon, other.moon)
                        && this.isLoading == other.isLoading && Intrinsics.areEqual(this.error, other.error)
                        && Intrinsics.areEqual(this.astroSetData, other.astroSetData)
                        && this.astroSetLoading == other.astroSetLoading
                        && Intrinsics.areEqual(this.astroSetError, other.astroSetError)
                        && Intrinsics.areEqual(this.displayCity, other.displayCity)
                        && this.clockOffsetMillis == other.clockOffsetMillis
                        && this.displayTimeUTC.equals(other.displayTimeUTC) && this.displayZ.equals(other.displayZ)
                        && Intrinsics.areEqual(this.lastSuccessfulRequestTime, other.lastSuccessfulRequestTime)
                        && Intrinsics.areEqual(this.lastRequestTime, other.lastRequestTime)
                        && Intrinsics.areEqual(this.nextRequestTime, other.nextRequestTime)
                        && this.requestCount == other.requestCount
                        && Intrinsics.areEqual(this.lastRequestStatus, other.lastRequestStatus)
                        && Intrinsics.areEqual(this.postDataResponse, other.postDataResponse)
                        && this.currentBuildVersion.equals(other.currentBuildVersion)
                        && this.updateAvailable == other.updateAvailable
                        && Intrinsics.areEqual(this.latestVersion, other.latestVersion)
                        && Intrinsics.areEqual(this.availableVersions, other.availableVersions)
                        && this.isDownloadingApk == other.isDownloadingApk
                        && this.apkDownloadProgress == other.apkDownloadProgress
                        && Intrinsics.areEqual(this.apkDownloadError, other.apkDownloadError)
                        && this.notificationsEnabled == other.notificationsEnabled
                        && this.isForceUpdateRequired == other.isForceUpdateRequired
                        && Intrinsics.areEqual(this.recommendations, other.recommendations)
                        && Intrinsics.areEqual(this.rates, other.rates) && this.needPay == other.needPay
                        && this.paymentPhone.equals(other.paymentPhone) && this.isPaying == other.isPaying) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order, and the running value is multiplied by 31
        // between fields. A null nullable field adds 0. Each Errors helper takes the running
        // value, the multiplier 31 and a boolean, int or long field. Every field that equals
        // compares is mixed in, so equal states give equal hashes.
        int result = this.planets.hashCode() * 31;
        // moon may be null and then adds 0 before isLoading is folded in.
        result = Errors.hashBoolean((result + (this.moon == null ? 0 : this.moon.hashCode())) * 31, 31, this.isLoading);
        // For example, a running value of 5 with a null error gives (5 + 0) * 31 = 155.
        result = (result + (this.error == null ? 0 : this.error.hashCode())) * 31;
        result = Errors.hashBoolean((result + (this.astroSetData == null ? 0 : this.astroSetData.hashCode())) * 31, 31,
                this.astroSetLoading);
        // the main time offset is always 0
        result = Errors.hashInt(0, (result + (this.astroSetError == null ? 0 : this.astroSetError.hashCode())) * 31, 31);
        // displayCity is added directly because it is never null, then clockOffsetMillis goes
        // through Errors.hashLong.
        result = Errors.hashLong((this.displayCity.hashCode() + result) * 31, 31, this.clockOffsetMillis);
        result = (this.displayTimeUTC.hashCode() + result) * 31;
        result = (this.displayZ.hashCode() + result) * 31;
        result = (result + (this.lastSuccessfulRequestTime == null ? 0 : this.lastSuccessfulRequestTime.hashCode())) * 31;
        result = (result + (this.lastRequestTime == null ? 0 : this.lastRequestTime.hashCode())) * 31;
        result = (result + (this.nextRequestTime == null ? 0 : this.nextRequestTime.hashCode())) * 31;
        // requestCount, and later apkDownloadProgress, are folded in with Errors.hashInt.
        result = Errors.hashInt(this.requestCount, result, 31);
        result = (result + (this.lastRequestStatus == null ? 0 : this.lastRequestStatus.hashCode())) * 31;
        result = (result + (this.postDataResponse == null ? 0 : this.postDataResponse.hashCode())) * 31;
        result = Errors.hashBoolean((this.currentBuildVersion.hashCode() + result) * 31, 31, this.updateAvailable);
        // the update check flag is always false
        result = Errors.hashBoolean((result + (this.latestVersion == null ? 0 : this.latestVersion.hashCode())) * 31, 31, false);
        result = Errors.hashBoolean((this.availableVersions.hashCode() + result) * 31, 31, this.isDownloadingApk);
        result = Errors.hashInt(this.apkDownloadProgress, result, 31);
        // apkDownloadError adds 0 when null, then notificationsEnabled and isForceUpdateRequired
        // are folded in turn by nested hashBoolean calls.
        result = Errors.hashBoolean(Errors.hashBoolean(
                (result + (this.apkDownloadError != null ? this.apkDownloadError.hashCode() : 0)) * 31, 31,
                this.notificationsEnabled), 31, this.isForceUpdateRequired);
        result = (this.recommendations.hashCode() + result) * 31;
        result = Errors.hashBoolean((this.rates.hashCode() + result) * 31, 31, this.needPay);
        result = (this.paymentPhone.hashCode() + result) * 31;
        // The last field is added without a further multiplication by 31.
        return Boolean.hashCode(this.isPaying) + result;
    }

    @Override
    public final String toString() {
        // Prints every field by name in declaration order, plus the fixed entries
        // mainTimeOffsetMinutes=0 and isCheckingForUpdate=false. Null fields print as "null"
        // through string concatenation.
        return "UiState(planets=" + this.planets + ", moon=" + this.moon + ", isLoading=" + this.isLoading
                + ", error=" + this.error + ", astroSetData=" + this.astroSetData + ", astroSetLoading="
                + this.astroSetLoading + ", astroSetError=" + this.astroSetError
                + ", mainTimeOffsetMinutes=0, displayCity=" + this.displayCity + ", clockOffsetMillis="
                + this.clockOffsetMillis + ", displayTimeUTC=" + this.displayTimeUTC + ", displayZ=" + this.displayZ
                + ", lastSuccessfulRequestTime=" + this.lastSuccessfulRequestTime + ", lastRequestTime="
                + this.lastRequestTime + ", nextRequestTime=" + this.nextRequestTime + ", requestCount="
                + this.requestCount + ", lastRequestStatus=" + this.lastRequestStatus + ", postDataResponse="
                + this.postDataResponse + ", currentBuildVersion=" + this.currentBuildVersion + ", updateAvailable="
                + this.updateAvailable + ", latestVersion=" + this.latestVersion
                + ", isCheckingForUpdate=false, availableVersions=" + this.availableVersions + ", isDownloadingApk="
                + this.isDownloadingApk + ", apkDownloadProgress=" + this.apkDownloadProgress + ", apkDownloadError="
                + this.apkDownloadError + ", notificationsEnabled=" + this.notificationsEnabled
                + ", isForceUpdateRequired=" + this.isForceUpdateRequired + ", recommendations="
                + this.recommendations + ", rates=" + this.rates + ", needPay=" + this.needPay + ", paymentPhone="
                + this.paymentPhone + ", isPaying=" + this.isPaying + ")";
    }
}
