/*
 * Runs one suspend step per invocation: invoke asks create for a fresh copy bound to the given
 * continuation and runs that copy's invokeSuspend at once with Unit. In mode 0 the step performs a
 * blocking HTTP POST and parses the JSON reply into a RegionForecast. Any Exception raised during
 * the request becomes a failure Result instead of being thrown. Once a connection has been opened,
 * it is disconnected on every way out of mode 0. In mode 1, create stores the scope given to
 * invoke in requestId, and invokeSuspend reads it back as the CoroutineScope its two children
 * start in.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Coroutine body with two modes. Mode 0 posts a city/region request and returns a
 * Result. Mode 1 launches two RegionLoader children. The three object fields are reused with
 * different types in each mode.
 */
public final class RegionDataLoader extends SuspendLambda implements Function2 {
    /**
     * Selects the branch in invokeSuspend and create: 0 comes from the request constructor and 1
     * from the launcher constructor, and create keeps it by calling the matching constructor.
     */
    public final int mode;
    public final Object target;
    public final Object mapping;
    /**
     * Not final because create assigns it after construction in mode 1. In mode 0 it holds the
     * request id string; in mode 1 it holds the scope passed to invoke and stays null until create
     * sets it.
     */
    public Object requestId;

    public RegionDataLoader(String requestId, String city, String region, Continuation continuation) {
        super(2, continuation);
        mode = 0;
        this.requestId = requestId;
        target = city;
        mapping = region;
    }

    /**
     * Leaves requestId null; only a copy made by create receives the scope, so invokeSuspend in
     * mode 1 must run on such a copy.
     */
    public RegionDataLoader(Region region, CityInfo cityInfo, Continuation continuation) {
        super(2, continuation);
        mode = 1;
        target = region;
        mapping = cityInfo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (mode) {
            case 0: {
                String region = (String) mapping;
                String city = (String) target;
                // Rethrows if the coroutine was resumed with a failure, so no request is sent in
                // that case.
                ResultChecks.throwOnFailure(result);
                HttpURLConnection httpURLConnection = null;
                Result loaded;
                try {
                    // A system property can replace the default base URL, and /data is always
                    // appended to it. Connecting and reading each time out after 10 seconds, and
                    // output is enabled so the JSON body can be written.
                    httpURLConnection = (HttpURLConnection) new URL(System.getProperty("jalsara.server", "https://www.forecast-data.example") + "/data").openConnection();
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setConnectTimeout(10000);
                    httpURLConnection.setReadTimeout(10000);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    httpURLConnection.setRequestProperty("Cache-Control", "no-cache, no-store, must-revalidate");
                    // JSONObject.quote adds the surrounding quotes and escapes each value, so a
                    // city containing a double quote is sent with that quote backslash-escaped and
                    // the body stays valid JSON.
                    String body = "{\"id\":" + JSONObject.quote((String) requestId) + ",\"city\":" + JSONObject.quote(city)
                            + ",\"region\":" + JSONObject.quote(region) + "}";
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    Charset charset;
                    try {
                        // charset is set before the write so the response reader below can reuse
                        // the same UTF-8 charset. If the write fails, the stream is closed with
                        // the error attached and the error propagates to the outer Exception
                        // handler.
                        charset = Charsets.UTF_8;
                        byte[] bytes = body.getBytes(charset);
                        outputStream.write(bytes, 0, bytes.length);
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(outputStream, e);
                        throw e;
                    }
                    outputStream.close();
                    int responseCode = httpURLConnection.getResponseCode();
                    // Only statuses 200 through 299 are parsed; for example, 204 is parsed while
                    // 304 goes to the error branch.
                    if (200 <= responseCode && responseCode < 300) {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192);
                        String text;
                        try {
                            // Reads the whole body into one string; a read failure closes the
                            // reader and reaches the outer handler, which turns it into a failure
                            // Result.
                            text = TextStreamsKt.readText(bufferedReader);
                        } catch (Throwable e) {
                            CloseableKt.closeFinally(bufferedReader, e);
                            throw e;
                        }
                        // each failed check leaves the block with its failure result
                        parse: {
                            bufferedReader.close();
                            String contentType = httpURLConnection.getContentType();
                            // The HTML check runs only when a Content-Type is present and
                            // StringHelpers.indexOf finds no json in it. Then a body that starts
                            // with < after trimming fails, while a missing Content-Type or any
                            // other body goes on to JSON parsing.
                            if (contentType != null && StringHelpers.indexOf(contentType, "json", true, 2) < 0) {
                                String trimmed = StringsKt.trim(text).toString();
                                if (trimmed.startsWith("<")) {
                                    Log.e("JSON_PARSE", "Сервер вернул HTML вместо JSON. Content-Type: ".concat(contentType));
                                    loaded = new Result(new ResultFailure(new Exception("Сервер вернул некорректный формат данных (HTML)")));
                                    break parse;
                                }
                            }
                            JSONObject rootObject;
                            try {
                                // Malformed text is logged and becomes a failure Result instead of
                                // letting the JSONException propagate.
                                rootObject = new JSONObject(text);
                            } catch (JSONException e) {
                                Log.e("JSON_PARSE", "Ответ не является валидным JSON: " + e.getMessage());
                                loaded = new Result(new ResultFailure(new Exception("Сервер вернул битый JSON")));
                                break parse;
                            }
                            JSONObject data = rootObject.optJSONObject("data");
                            EmptyList emptyList = EmptyList.INSTANCE;
                            // Without a data object the reply still counts as a success. The
                            // forecast echoes the requested city and region with empty times,
                            // empty series and versions, null coordinates, needPay false and an
                            // empty phone.
                            if (data == null) {
                                Log.w("JSON_PARSE", "Поле 'data' отсутствует или не является объектом. Возвращаем пустой ответ.");
                                RegionForecast regionForecast = new RegionForecast(city, region, "", "",
                                        new ForecastDays(emptyList, emptyList, emptyList, emptyList, emptyList, emptyList, emptyList),
                                        null, null, emptyList, false, "");
                                loaded = new Result(regionForecast);
                            } else {
                                // Missing name fields fall back to the requested city and region,
                                // and missing times fall back to empty strings.
                                String cityName = data.optString("city", city);
                                String regionName = data.optString("region", region);
                                String timeUtc = data.optString("timeUTC", "");
                                String timeZone = data.optString("Z", "");
                                // needpay is read only from the root object. payment_phone prefers
                                // the root value and falls back to the one in data when the root
                                // value is blank or absent; for example, a root value of spaces
                                // with 123 in data gives 123.
                                boolean needPay = rootObject.optBoolean("needpay", false);
                                String rootPhone = rootObject.optString("payment_phone", "");
                                String paymentPhone = StringsKt.isBlank(rootPhone) ? data.optString("payment_phone", "") : rootPhone;
                                // The key iterator is consumed only to build this debug log line.
                                Iterator keys = rootObject.keys();
                                Log.d("NEEDPAY_DEBUG", "🔑 needpay из rootObject = " + needPay + " | keys: "
                                        + SequencesKt.toList(SequencesKt.asSequence(keys)));
                                // A coordinate stays null when its key is absent or its value
                                // yields no number. optDouble falls back to NaN, which is then
                                // mapped to null, so a text latitude gives null while 55.7 is
                                // kept.
                                Double latitude = null;
                                if (data.has("latitude")) {
                                    Double value = Double.valueOf(data.optDouble("latitude", Double.NaN));
                                    latitude = value.isNaN() ? null : value;
                                }
                                Double longitude = null;
                                if (data.has("longitude")) {
                                    Double value = Double.valueOf(data.optDouble("longitude", Double.NaN));
                                    longitude = value.isNaN() ? null : value;
                                }
                                // The series live in a data object nested inside data. If that
                                // object or any single array is missing, that list becomes the
                                // shared empty list, and the lists are not checked for equal
                                // length.
                                JSONObject forecastData = data.optJSONObject("data");
                                JSONArray dayArray;
                                List days;
                                if (forecastData != null && (dayArray = forecastData.optJSONArray("day")) != null) {
                                    int length = dayArray.length();
                                    ArrayList values = new ArrayList<>(length);
                                    // Null or non-numeric entries become 0, so a day array of 3
                                    // and null yields 3 and 0.
                                    for (int index = 0; index < length; index++) {
                                        values.add(Integer.valueOf(dayArray.optInt(index, 0)));
                                    }
                                    days = values;
                                } else {
                                    days = emptyList;
                                }
                                JSONArray mArray;
                                List mFlags;
                                if (forecastData != null && (mArray = forecastData.optJSONArray("m")) != null) {
                                    int length = mArray.length();
                                    ArrayList values = new ArrayList<>(length);
                                    // Flag arrays turn null or non-boolean entries into false.
                                    for (int index = 0; index < length; index++) {
                                        values.add(Boolean.valueOf(mArray.optBoolean(index, false)));
                                    }
                                    mFlags = values;
                                } else {
                                    mFlags = emptyList;
                                }
                                JSONArray eArray;
                                List eFlags;
                                if (forecastData != null && (eArray = forecastData.optJSONArray("e")) != null) {
                                    int length = eArray.length();
                                    ArrayList values = new ArrayList<>(length);
                                    for (int index = 0; index < length; index++) {
                                        values.add(Boolean.valueOf(eArray.optBoolean(index, false)));
                                    }
                                    eFlags = values;
                                } else {
                                    eFlags = emptyList;
                                }
                                JSONArray cArray;
                                List cFlags;
                                if (forecastData != null && (cArray = forecastData.optJSONArray("c")) != null) {
                                    int length = cArray.length();
                                    ArrayList values = new ArrayList<>(length);
                                    for (int index = 0; index < length; index++) {
                                        values.add(Boolean.valueOf(cArray.optBoolean(index, false)));
                                    }
                                    cFlags = values;
                                } else {
                                    cFlags = emptyList;
                                }
                                JSONArray mvArray;
                                List mValues;
                                if (forecastData != null && (mvArray = forecastData.optJSONArray("mv")) != null) {
                                    int length = mvArray.length();
                                    ArrayList values = new ArrayList<>(length);
                                    for (int index = 0; index < length; index++) {
                                        // Unlike day, the value series keep JSON nulls as null
                                        // elements, so 1, null, 3 stays 1, null, 3; a non-null
                                        // entry that is not a number still becomes optInt's
                                        // default 0.
                                        values.add(mvArray.isNull(index) ? null : Integer.valueOf(mvArray.optInt(index)));
                                    }
                                    mValues = values;
                                } else {
                                    mValues = emptyList;
                                }
                                JSONArray evArray;
                                List eValues;
                                if (forecastData != null && (evArray = forecastData.optJSONArray("ev")) != null) {
                                    int length = evArray.length();
                                    ArrayList values = new ArrayList<>(length);
                                    for (int index = 0; index < length; index++) {
                                        values.add(evArray.isNull(index) ? null : Integer.valueOf(evArray.optInt(index)));
                                    }
                                    eValues = values;
                                } else {
                                    eValues = emptyList;
                                }
                                JSONArray cvArray;
                                List cValues;
                                if (forecastData != null && (cvArray = forecastData.optJSONArray("cv")) != null) {
                                    int length = cvArray.length();
                                    ArrayList values = new ArrayList<>(length);
                                    for (int index = 0; index < length; index++) {
                                        values.add(cvArray.isNull(index) ? null : Integer.valueOf(cvArray.optInt(index)));
                                    }
                                    cValues = values;
                                } else {
                                    cValues = emptyList;
                                }
                                // versions is looked up in data first and only then in the root
                                // object, and each entry is read with optString using an empty
                                // fallback.
                                JSONArray versionArray = data.optJSONArray("versions");
                                if (versionArray == null) {
                                    versionArray = rootObject.optJSONArray("versions");
                                }
                                List versions;
                                if (versionArray != null) {
                                    int length = versionArray.length();
                                    ArrayList values = new ArrayList<>(length);
                                    for (int index = 0; index < length; index++) {
                                        values.add(versionArray.optString(index, ""));
                                    }
                                    versions = values;
                                } else {
                                    versions = emptyList;
                                }
                                // The success result carries the server's names and times together
                                // with the parsed series, coordinates, versions and payment
                                // fields.
                                RegionForecast regionForecast = new RegionForecast(cityName, regionName, timeUtc, timeZone,
                                        new ForecastDays(days, mFlags, eFlags, cFlags, mValues, eValues, cValues),
                                        latitude, longitude, versions, needPay, paymentPhone);
                                loaded = new Result(regionForecast);
                            }
                        }
                    } else {
                        // the error body is only drained; failures while reading it are ignored
                        try {
                            InputStream errorStream = httpURLConnection.getErrorStream();
                            if (errorStream != null) {
                                try {
                                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, errorStream.available()));
                                    Streams.copyTo(errorStream, byteArrayOutputStream);
                                    byteArrayOutputStream.toByteArray();
                                } catch (Throwable e) {
                                    CloseableKt.closeFinally(errorStream, e);
                                    throw e;
                                }
                                errorStream.close();
                            }
                        } catch (Exception ignored) {
                        }
                        // The failure message ends with the numeric status; for example, a 500
                        // reply gives a message ending in 500.
                        loaded = new Result(new ResultFailure(new Exception("Ошибка HTTP: " + responseCode)));
                    }
                } catch (Exception e) {
                    // Any Exception from the request, including rethrown stream errors, becomes a
                    // failure Result, and execution then falls through to the disconnect below.
                    loaded = new Result(new ResultFailure(e));
                } catch (Throwable e) {
                    // Throwables that are not Exceptions skip the code after the try, so the
                    // connection is disconnected here before rethrowing.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    throw e;
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                return loaded;
            }
            default: {
                ResultChecks.throwOnFailure(result);
                // In mode 1, requestId holds the scope that create stored from invoke.
                CoroutineScope coroutineScope = (CoroutineScope) requestId;
                Region region = (Region) target;
                CityInfo cityInfo = (CityInfo) mapping;
                // Starts the RegionLoader variants 1 and 2 one after the other without waiting for
                // either, and returns only the second launch's value.
                Flows.launch(coroutineScope, null, new RegionLoader(region, cityInfo, null, 1), 1);
                return Flows.launch(coroutineScope, null, new RegionLoader(region, cityInfo, null, 2), 1);
            }
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        switch (mode) {
            case 0:
                // Mode 0 copies the stored request values and ignores value.
                return new RegionDataLoader((String) requestId, (String) target, (String) mapping, continuation);
            default:
                RegionDataLoader loader = new RegionDataLoader((Region) target, (CityInfo) mapping, continuation);
                // Mode 1 keeps value, the scope given to invoke, so invokeSuspend can cast it
                // back.
                loader.requestId = value;
                return loader;
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Continuation completion = (Continuation) continuation;
        switch (mode) {
            case 0:
                // Both branches act the same: each call builds a new instance through create and
                // runs it at once, so state from an earlier call is never reused.
                return ((RegionDataLoader) create(completion, scope)).invokeSuspend(unit);
            default:
                return ((RegionDataLoader) create(completion, scope)).invokeSuspend(unit);
        }
    }
}
