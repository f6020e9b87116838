/*
 * Turns an integer style code into a new LoaderView instance: one class per code from 1 to 11, and
 * ClassicSpinner for 0 and every other value. Each call constructs a fresh object, so separate
 * callers never receive the same loader.
 */
package com.tuyenmonkey.mkloader.factory;

import com.tuyenmonkey.mkloader.exception.InvalidNumberOfPulseException;
import com.tuyenmonkey.mkloader.type.Pulse;
import com.tuyenmonkey.mkloader.type.ClassicSpinner;
import com.tuyenmonkey.mkloader.type.LineSpinner;
import com.tuyenmonkey.mkloader.type.Sharingan;
import com.tuyenmonkey.mkloader.type.Radar;
import com.tuyenmonkey.mkloader.type.FishSpinner;
import com.tuyenmonkey.mkloader.type.LoaderView;
import com.tuyenmonkey.mkloader.type.PhoneWave;
import com.tuyenmonkey.mkloader.type.Whirlpool;
import com.tuyenmonkey.mkloader.type.Worm;
import com.tuyenmonkey.mkloader.type.TwinFishesSpinner;

public class LoaderFactory {

    public static LoaderView create(int type) {
        // Codes 3, 4 and 5 differ only in the count passed to Pulse.
        switch (type) {
            case 1:
                return new FishSpinner();
            case 2:
                return new LineSpinner();
            // a pulse style that fails to build falls through to the next case
            case 3:
                // If Pulse(3) throws, execution tries Pulse(4), then Pulse(5), and create(3)
                // returns a Radar only if all three fail. Each failure is printed and never
                // rethrown to the caller.
                try {
                    return new Pulse(3);
                } catch (InvalidNumberOfPulseException e) {
                    e.printStackTrace();
                }
            case 4:
                try {
                    return new Pulse(4);
                } catch (InvalidNumberOfPulseException e) {
                    e.printStackTrace();
                }
            case 5:
                try {
                    return new Pulse(5);
                } catch (InvalidNumberOfPulseException e) {
                    e.printStackTrace();
                }
            case 6:
                return new Radar();
            case 7:
                return new TwinFishesSpinner();
            case 8:
                return new Worm();
            case 9:
                return new Whirlpool();
            case 10:
                return new PhoneWave();
            case 11:
                return new Sharingan();
            // Negative codes and any code above 11 also land here; for example, create(12) and
            // create(-1) both return a ClassicSpinner.
            case 0:
            default:
                return new ClassicSpinner();
        }
    }
}
