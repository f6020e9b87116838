package com.tuyenmonkey.mkloader.factory;

import com.tuyenmonkey.mkloader.exception.LoaderException;
import com.tuyenmonkey.mkloader.loader.ArcLoader;
import com.tuyenmonkey.mkloader.loader.DefaultLoader;
import com.tuyenmonkey.mkloader.loader.DotLoader;
import com.tuyenmonkey.mkloader.loader.FadeLoader;
import com.tuyenmonkey.mkloader.loader.FallbackLoader;
import com.tuyenmonkey.mkloader.loader.LineLoader;
import com.tuyenmonkey.mkloader.loader.Loader;
import com.tuyenmonkey.mkloader.loader.PulseLoader;
import com.tuyenmonkey.mkloader.loader.RotateLoader;
import com.tuyenmonkey.mkloader.loader.ScaleLoader;
import com.tuyenmonkey.mkloader.loader.ShapeLoader;

public class LoaderFactory {

    public static Loader create(int type) {
        switch (type) {
            case 1:
                return new LineLoader();
            case 2:
                return new DotLoader();
            // an arc style that fails to build falls through to the next case
            case 3:
                try {
                    return new ArcLoader(3);
                } catch (LoaderException e) {
                    e.printStackTrace();
                }
            case 4:
                try {
                    return new ArcLoader(4);
                } catch (LoaderException e) {
                    e.printStackTrace();
                }
            case 5:
                try {
                    return new ArcLoader(5);
                } catch (LoaderException e) {
                    e.printStackTrace();
                }
            case 6:
                return new FallbackLoader();
            case 7:
                return new ShapeLoader();
            case 8:
                return new ScaleLoader();
            case 9:
                return new RotateLoader();
            case 10:
                return new PulseLoader();
            case 11:
                return new FadeLoader();
            case 0:
            default:
                return new DefaultLoader();
        }
    }
}
