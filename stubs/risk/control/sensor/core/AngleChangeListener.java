// Stand-in for the sensor risk-control SDK (risk.control.sensor.core), which no registry serves. The
// angle monitor really integrates the gyroscope; reports are kept on the device and sent nowhere.
package risk.control.sensor.core;

public interface AngleChangeListener {
    void onAngleXChanged(int angleX, int angleY, int angleZ);
}
