/*
 * Routes a RecyclerView's create, bind and unbind calls for each view type to a Docker that
 * subclasses supply through createDocker and getDockerName. getDocker builds each Docker on first
 * use and caches it in concurrent maps keyed by view type. Every create, bind and unbind call
 * resolves its Docker through getDocker. When no Docker exists, creation falls back to a
 * PlaceholderViewHolder, and bind and unbind leave that holder alone.
 */
package com.bytedance.android.feedayers.docker;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bytedance.android.feedayers.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public abstract class DockerAdapter {
    private final Object lock = new Object();
    private final ConcurrentHashMap<Object, Object> cache = new ConcurrentHashMap();
    private DockerAdapterCallback callback = null;
    private final CountDownLatch ready = new CountDownLatch(1);
    private final ConcurrentHashMap<Integer, DockerEntry> dockers = new ConcurrentHashMap();
    private final Map<String, Integer> dockerIds = new ConcurrentHashMap();
    private final ConcurrentHashMap<Integer, DockerNameHolder> names = new ConcurrentHashMap();

    private static class DockerNameHolder {
        String name;

        DockerNameHolder(String name) {
            this.name = name;
        }
    }

    private static class DockerEntry {
        String name;
        Docker docker;

        DockerEntry(String name, Docker docker) {
            this.name = name;
            this.docker = docker;
        }
    }

    public interface DockerAdapterCallback {
    }

    public abstract Docker createDocker(int i);

    public abstract String getDockerName(int i);

    public DockerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        Docker docker = getDocker(i);
        // Never returns null: if there is no Docker or it builds no holder, an empty placeholder
        // with the same view type is used. A real holder is tagged on its view under
        // tag_view_holder, so code holding only the view can reach it.
        DockerViewHolder dockerViewHolder = docker != null ? docker.createViewHolder(layoutInflater, viewGroup) : null;
        if (dockerViewHolder != null) {
            dockerViewHolder.view.setTag(R.id.tag_view_holder, dockerViewHolder);
            return dockerViewHolder;
        }
        return new PlaceholderViewHolder(viewGroup.getContext(), i);
    }

    protected Docker getDocker(int i) {
        // A cached entry is used first. Otherwise createDocker runs, and the Docker is cached only
        // if it is non-null, so a type with no Docker calls createDocker again on every lookup.
        DockerEntry dockerEntry = this.dockers.get(Integer.valueOf(i));
        if (dockerEntry != null) {
            return dockerEntry.docker;
        }
        Docker createDocker = createDocker(i);
        if (createDocker != null) {
            // getDockerName must not return null here. For example, "feed/TextDocker" is stored as
            // "TextDocker", and a name with no '/' is kept whole.
            String dockerName = getDockerName(i);
            // keep only the part after the last '/'
            String substring = dockerName.substring(dockerName.lastIndexOf(47) + 1);
            this.dockers.put(Integer.valueOf(i), new DockerEntry(substring, createDocker));
            this.names.put(Integer.valueOf(i), new DockerNameHolder(substring));
        }
        return createDocker;
    }

    public void bindViewHolder(DockerContext dockerContext, DockerViewHolder dockerViewHolder, IDockerItem iDockerItem, int i) {
        // The Docker comes from the holder's viewType, which is fixed at creation, not from the
        // item. A null item keeps the holder's earlier item but is still handed to the Docker.
        Docker docker = getDocker(dockerViewHolder.viewType);
        if (docker != null && !(dockerViewHolder instanceof PlaceholderViewHolder)) {
            if (iDockerItem != null) {
                dockerViewHolder.item = iDockerItem;
            }
            docker.bindViewHolder(dockerContext, dockerViewHolder, iDockerItem, i);
        }
    }

    public void bindViewHolderWithPayloads(DockerContext dockerContext, DockerViewHolder dockerViewHolder, IDockerItem iDockerItem, int i, List<Object> list) {
        // An empty payload list means a full bind. A non-empty list runs the same lookup and item
        // update before the Docker receives the payloads.
        if (list.isEmpty()) {
            bindViewHolder(dockerContext, dockerViewHolder, iDockerItem, i);
            return;
        }
        Docker docker = getDocker(dockerViewHolder.viewType);
        if (docker != null && !(dockerViewHolder instanceof PlaceholderViewHolder)) {
            if (iDockerItem != null) {
                dockerViewHolder.item = iDockerItem;
            }
            docker.bindViewHolderWithPayloads(dockerContext, dockerViewHolder, iDockerItem, i, list);
        }
    }

    public void unbindViewHolder(DockerContext dockerContext, DockerViewHolder dockerViewHolder) {
        Docker docker = getDocker(dockerViewHolder.viewType);
        if (docker != null && !(dockerViewHolder instanceof PlaceholderViewHolder)) {
            docker.unbindViewHolder(dockerContext, dockerViewHolder);
        }
    }
}
