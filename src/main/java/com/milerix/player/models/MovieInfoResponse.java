package com.milerix.player.models;

/**
 * A movie's details, the provider's get_vod_info reply (Gson model): "info" (what the provider knows
 * of the film) and "movie_data" (the stream).
 */
public class MovieInfoResponse {
    private Info info;
    private MovieData movie_data;

    public Info getInfo() {
        return info;
    }

    public MovieData getMovie_data() {
        return movie_data;
    }

    /** The film's name, or the stream's when the provider has no details. */
    public String getName() {
        if (info != null && info.name != null && !info.name.isEmpty()) {
            return info.name;
        }
        return movie_data == null ? null : movie_data.name;
    }

    /** The film's details. */
    public static class Info {
        private String name;
        private String tmdb_id;
        private String plot;
        private String genre;
        private String director;
        private String cast;
        private String releasedate;
        private String duration;
        private String rating;
        private String movie_image;

        public String getTmdb_id() {
            return tmdb_id;
        }

        public String getPlot() {
            return plot;
        }

        public String getGenre() {
            return genre;
        }

        public String getDirector() {
            return director;
        }

        public String getCast() {
            return cast;
        }

        public String getReleasedate() {
            return releasedate;
        }

        public String getDuration() {
            return duration;
        }

        public String getRating() {
            return rating;
        }

        public String getMovie_image() {
            return movie_image;
        }
    }

    /** The stream of the film. */
    public static class MovieData {
        private String stream_id;
        private String name;
        private String category_id;
        private String container_extension;

        public String getStream_id() {
            return stream_id;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getContainer_extension() {
            return container_extension;
        }
    }
}
