package com.milerix.player.models;

import java.util.List;

/**
 * The subtitle service's search reply (Gson model): the subtitles found, each with its files.
 */
public class SubtitleModel {
    private List<DataModel> data;

    public List<DataModel> getData() {
        return data;
    }

    /** One subtitle found. */
    public static class DataModel {
        private AttributesModel attributes;

        public AttributesModel getAttributesModel() {
            return attributes;
        }
    }

    /** The details of one subtitle. */
    public static class AttributesModel {
        private String language;
        private String release;
        private List<FileModel> files;

        public String getLanguage() {
            return language;
        }

        public String getRelease() {
            return release;
        }

        public List<FileModel> getFileModels() {
            return files;
        }
    }

    /** One downloadable file of a subtitle. */
    public static class FileModel {
        private int file_id;

        public int getFile_id() {
            return file_id;
        }
    }
}
