package location;

/** Answers of the city and store searches: cities near a point, stores found, or the failure message. */
public interface LocationCallback {
    void onFail(String message);

    void onCitiesSucc(Object cities);

    void onSucc(Object stores);
}
