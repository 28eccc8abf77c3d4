/*
 * Maps a carousel widget to and from JSON through Gson's SerializedName keys: snake_case keys and
 * the __typename key are renamed onto Java fields, and the nested WidgetParameters carries the
 * widget's image variants, title and link. Every field starts null, so any key absent from the
 * input stays null, and the getters return the values unchanged.
 */
package com.syneza.syneza.data.hub;

import com.google.gson.annotations.SerializedName;

public final class CarouselWidget
{
    /**
     * Read from the widget_parameters key; image, title and url have no annotation, so Gson
     * matches them by their field names.
     */
    public static final class WidgetParameters
    {
        /**
         * imageLap and imageMobile are image variants keyed image_lap and image_mobile beside the
         * plain image field; a caller choosing between them must handle any of the three being
         * null.
         */
        @SerializedName("image_lap")
        private String imageLap = null;

        @SerializedName("image_mobile")
        private String imageMobile = null;

        private String image = null;
        private String title = null;
        private String url = null;

        public final String getImage()
        {
            return image;
        }

        public final String getImageLap()
        {
            return imageLap;
        }

        public final String getImageMobile()
        {
            return imageMobile;
        }

        public final String getTitle()
        {
            return title;
        }

        public final String getUrl()
        {
            return url;
        }

        public final void setImage(String image)
        {
            this.image = image;
        }

        public final void setImageLap(String imageLap)
        {
            this.imageLap = imageLap;
        }

        public final void setImageMobile(String imageMobile)
        {
            this.imageMobile = imageMobile;
        }

        public final void setTitle(String title)
        {
            this.title = title;
        }

        public final void setUrl(String url)
        {
            this.url = url;
        }
    }

    /**
     * instanceId and sortOrder are boxed Integers, so a missing key reads as null rather than
     * zero, and unboxing them without a check throws NullPointerException.
     */
    @SerializedName("instance_id")
    private Integer instanceId = null;

    @SerializedName("instance_type")
    private String instanceType = null;

    @SerializedName("sort_order")
    private Integer sortOrder = null;

    private String title = null;

    @SerializedName("__typename")
    private String typeName = null;

    @SerializedName("widget_parameters")
    private WidgetParameters widgetParameters = null;

    public final Integer getInstanceId()
    {
        return instanceId;
    }

    public final String getInstanceType()
    {
        return instanceType;
    }

    /**
     * Returns null when no sort_order was present, so ordering widgets by this value needs a
     * null-aware comparator.
     */
    public final Integer getSortOrder()
    {
        return sortOrder;
    }

    public final String getTitle()
    {
        return title;
    }

    public final String getTypeName()
    {
        return typeName;
    }

    public final WidgetParameters getWidgetParameters()
    {
        return widgetParameters;
    }

    public final void setInstanceId(Integer instanceId)
    {
        this.instanceId = instanceId;
    }

    public final void setInstanceType(String instanceType)
    {
        this.instanceType = instanceType;
    }

    public final void setSortOrder(Integer sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    public final void setTitle(String title)
    {
        this.title = title;
    }

    public final void setTypeName(String typeName)
    {
        this.typeName = typeName;
    }

    public final void setWidgetParameters(WidgetParameters widgetParameters)
    {
        this.widgetParameters = widgetParameters;
    }
}
