/*
 * Switches the camera flash on and off as a torch through CameraManager.setTorchMode. It uses the
 * camera whose ID came first in the list read by the constructor, and failures are only printed.
 */
package app.tools;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

public class TorchController {
    public CameraManager cameraManager;
    public String cameraId;
    // 初始化摄像头管理器
    public TorchController(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] cameraIdList = cameraManager.getCameraIdList();
            // An empty ID list throws ArrayIndexOutOfBoundsException, which this catch does not
            // cover. On CameraAccessException cameraId stays null.
            cameraId = cameraIdList[0];
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
    // 开启手电筒
    public void turnOn() {
        try {
            cameraManager.setTorchMode(cameraId, true);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
    // 关闭手电筒
    public void turnOff() {
        try {
            cameraManager.setTorchMode(cameraId, false);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}
