/*
 * Gson target whose data object carries a carouselWidget array of CarouselWidget. The array is
 * null, not empty, when the key is absent. The setters let code build or replace a reply by hand.
 */
package com.syneza.syneza.network.json;

import com.syneza.syneza.data.hub.CarouselWidget;

public final class CarouselWidgetResponse extends BaseResponse {
    private Data data;

    public final Data getData() {
        return data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    public static final class Data {
        private CarouselWidget[] carouselWidget;

        public final CarouselWidget[] getCarouselWidget() {
            return carouselWidget;
        }

        public final void setCarouselWidget(CarouselWidget[] carouselWidget) {
            this.carouselWidget = carouselWidget;
        }
    }
}
