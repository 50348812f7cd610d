package app.bridge;

// Another name of SensorRouter (AccelerometerObserver calls it so).
public class SensorHub {
    public static SensorRouter getInstance() {
        return SensorRouter.getInstance();
    }
}
