package com.soldebex.pdf.dialog.annotlist;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the PDF SDK's annotation filter: which annotations a viewer shows, by status,
 * author, type and color. In mode OFF all are shown, in HIDE_ALL none, in ON those whose options
 * are selected; the options can be chosen only in ON.
 */
public class AnnotationFilter {

    public enum FilterMode { OFF, HIDE_ALL, ON }

    private FilterMode mode;
    private final Set<StatusOption> statuses = new LinkedHashSet<>();
    private final Set<AuthorOption> authors = new LinkedHashSet<>();
    private final Set<TypeOption> types = new LinkedHashSet<>();
    private final Set<ColorOption> colors = new LinkedHashSet<>();

    public AnnotationFilter(FilterMode mode) {
        this.mode = mode;
    }

    public FilterMode getMode() {
        return mode;
    }

    public void setMode(FilterMode mode) {
        this.mode = mode;
    }

    public Set<StatusOption> getStatuses() {
        return statuses;
    }

    public Set<AuthorOption> getAuthors() {
        return authors;
    }

    public Set<TypeOption> getTypes() {
        return types;
    }

    public Set<ColorOption> getColors() {
        return colors;
    }

    public boolean containsAuthor(String author) {
        for (AuthorOption option : authors) {
            if (option.value.equals(author)) {
                return true;
            }
        }
        return false;
    }

    public boolean isStatusEnabled() {
        return mode == FilterMode.ON;
    }

    public boolean isAuthorEnabled() {
        return mode == FilterMode.ON;
    }

    public boolean isTypeEnabled() {
        return mode == FilterMode.ON;
    }

    public boolean isColorEnabled() {
        return mode == FilterMode.ON;
    }
}
