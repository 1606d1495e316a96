/*
 * Backs a two-level checkable list of cities and their districts, and keeps a result list of
 * picked cities, each carrying its picked districts in its selecteds field. The constructor
 * replays an earlier selection onto the freshly loaded models. After that, clicks only flip
 * isSelected flags and call notifyDataSetChanged, and the result list is brought in line with
 * those flags when getGroupView and getChildView rebind rows. addSelected and removeSelected are
 * the only methods that change the result list or a city's selecteds, so getSelectedCities
 * reflects the flags of the rows bound so far.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting.citydeliver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.lib.log.Logger;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.CityResult.CityModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectCityAdapter extends BaseExpandableListAdapter {
    /**
     * Group models shown by the list. The constructor replaces this with the caller's list, and
     * the adapter then mutates those models in place.
     */
    private ArrayList<CityModel> cities = new ArrayList();
    /**
     * Result: cities with at least one pick, in the order they were first added. A city without
     * districts is kept with an empty selecteds list.
     */
    private ArrayList<CityModel> selectedCities = new ArrayList();
    private Context context;
    private Logger logger = Logger.getLogger("SelectCityAdapter");

    /**
     * cities must be non-null because getGroupCount reads its size. The earlier selection is
     * replayed only when one is given.
     */
    public SelectCityAdapter(Context context, List<CityModel> beforeSelected, ArrayList<CityModel> cities) {
        this.context = context;
        this.cities = cities;
        if(beforeSelected != null) {
            this.restoreSelection(cities, beforeSelected);
        }

    }

    // Marks the cities and districts that were already selected before this page was opened.
    private void restoreSelection(List<CityModel> list, List<CityModel> beforeSelected) {
        for(int i = 0; i < list.size(); ++i) {
            CityModel city = (CityModel)list.get(i);

            for(int j = 0; j < beforeSelected.size(); ++j) {
                CityModel beforeCity = (CityModel)beforeSelected.get(j);
                // A matching earlier entry with a non-empty selecteds list means only some
                // districts were picked. In that case the city stays unchecked, and each district
                // with a matching address_id is checked and recorded. Example: earlier A with
                // selecteds [D2], loaded A with list [D1, D2, D3], gives D2 checked, result [A]
                // and A.selecteds [D2].
                if(beforeCity.address_id == city.address_id) {
                    if(beforeCity.selecteds != null && beforeCity.selecteds.size() > 0) {
                        city.isSelected = false;
                        ArrayList parentList = beforeCity.selecteds;
                        // city.list must be non-null on this path, since its size is read.
                        ArrayList childList = city.list;

                        for(int m = 0; m < childList.size(); ++m) {
                            CityModel child = (CityModel)childList.get(m);

                            for(int n = 0; n < parentList.size(); ++n) {
                                CityModel beforeChild = (CityModel)parentList.get(n);
                                if(child.address_id == beforeChild.address_id) {
                                    child.isSelected = true;
                                    this.addSelected(city, child);
                                }
                            }
                        }
                    } else {
                        // An empty or missing earlier selecteds list means the whole city was
                        // picked. Its districts enter the result here, while their isSelected
                        // flags are set later, when getGroupView binds the checked city.
                        city.isSelected = true;
                        this.selectWithChildren(city);
                    }
                }
            }
        }

    }

    /**
     * Records every district of the city, or the city alone when it has no districts, so a city
     * without districts still reaches the result.
     */
    private void selectWithChildren(CityModel city) {
        if(city.list != null && city.list.size() > 0) {
            for(int j = 0; j < city.list.size(); ++j) {
                CityModel cityModel = (CityModel)city.list.get(j);
                this.addSelected(city, cityModel);
            }
        } else {
            this.addSelected(city, (CityModel)null);
        }

    }

    /**
     * Returns the live field, so later clicks and rebinds keep changing the list the caller holds.
     */
    public ArrayList<CityModel> getSelectedCities() {
        return this.selectedCities;
    }

    public int getGroupCount() {
        return this.cities.size();
    }

    public int getChildrenCount(int groupPosition) {
        ArrayList children = ((CityModel)this.cities.get(groupPosition)).list;
        return children != null?children.size():0;
    }

    public Object getGroup(int groupPosition) {
        return this.cities.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        ArrayList children = ((CityModel)this.cities.get(groupPosition)).list;
        return children != null?children.get(childPosition):null;
    }

    public long getGroupId(int groupPosition) {
        return (long)groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return (long)childPosition;
    }

    public boolean hasStableIds() {
        return true;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.sm_item_select_city_group, (ViewGroup)null);
        }

        ImageView indicator = (ImageView)convertView.findViewById(R.id.indicator);
        TextView cityNameTV = (TextView)convertView.findViewById(R.id.group_city_name);
        View topLineV = convertView.findViewById(R.id.group_top_line);
        final CheckBox checkbox = (CheckBox)convertView.findViewById(R.id.group_city_checkbox);
        // A recycled view keeps its old check state, so it is reset before binding.
        checkbox.setEnabled(true);
        checkbox.setChecked(false);
        if(this.cities != null) {
            // A divider is shown above every group except the first.
            if(groupPosition == 0) {
                topLineV.setVisibility(View.GONE);
            } else {
                topLineV.setVisibility(View.VISIBLE);
            }

            if(isExpanded) {
                indicator.setImageResource(R.drawable.sm_city_select_down);
            } else {
                indicator.setImageResource(R.drawable.sm_city_select_right);
            }

            final CityModel city = (CityModel)this.cities.get(groupPosition);
            if(city != null) {
                cityNameTV.setText(city.address_name);
                checkbox.setChecked(city.isSelected);
                // The arrow appears only for cities that have districts.
                if(city.list != null && city.list.size() > 0) {
                    indicator.setVisibility(View.VISIBLE);
                } else {
                    indicator.setVisibility(View.GONE);
                }

                // A checked city forces every district checked, which is how districts restored by
                // selectWithChildren come to show as checked.
                if(city.isSelected) {
                    this.setChildrenSelected(city, true);
                }

                // A checked city whose district list is null or empty is recorded on its own,
                // because it has no child rows to add it.
                if(city.isSelected) {
                    if(city.list == null) {
                        this.addSelected(city, (CityModel)null);
                    } else if(city.list != null && city.list.size() == 0) {
                        this.addSelected(city, (CityModel)null);
                    }
                } else {
                    // With a null district, removeSelected drops the city only if its selecteds is
                    // null or empty. Example: unchecked A with selecteds [D2] stays in the result.
                    this.removeSelected(city, (CityModel)null);
                }
            }

            // Checking adds the city with all its districts. Unchecking removes each district, and
            // removeSelected drops the city once its list empties. For a city without districts
            // neither branch touches the result list; the rebind that notifyDataSetChanged
            // triggers adds or removes it through the checks above.
            checkbox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int j;
                    if(checkbox.isChecked()) {
                        city.isSelected = true;
                        SelectCityAdapter.this.setChildrenSelected(city, true);
                        if(city.list != null && city.list.size() > 0) {
                            for(j = 0; j < city.list.size(); ++j) {
                                SelectCityAdapter.this.addSelected(city, (CityModel)city.list.get(j));
                            }
                        }
                    } else {
                        city.isSelected = false;
                        SelectCityAdapter.this.setChildrenSelected(city, false);
                        if(city.list != null && city.list.size() > 0) {
                            for(j = 0; j < city.list.size(); ++j) {
                                SelectCityAdapter.this.removeSelected(city, (CityModel)city.list.get(j));
                            }
                        }
                    }

                    SelectCityAdapter.this.notifyDataSetChanged();
                }
            });
        }

        return convertView;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.sm_item_select_city_childs, (ViewGroup)null);
        }

        TextView cityNameTV = (TextView)convertView.findViewById(R.id.child_city_name);
        final CheckBox checkbox = (CheckBox)convertView.findViewById(R.id.child_city_checkbox);
        // Reset for recycled views, as in getGroupView.
        checkbox.setEnabled(true);
        checkbox.setChecked(false);
        final CityModel parent;
        final CityModel child;
        if(this.cities != null) {
            parent = (CityModel)this.cities.get(groupPosition);
            final ArrayList children = parent.list;
            // A missing or out-of-range child leaves the row blank, with no new listener attached.
            if(children != null && childPosition < children.size()) {
                child = (CityModel)children.get(childPosition);
                if(child != null) {
                    cityNameTV.setText(child.address_name);
                    checkbox.setChecked(child.isSelected);
                    // Brings the result list in line with the district's flag at bind time. This
                    // is where a district click becomes visible in getSelectedCities.
                    if(child.isSelected) {
                        this.addSelected(parent, child);
                    } else {
                        this.removeSelected(parent, child);
                    }
                }

                // A click changes only flags: the district's own, and the city's, which becomes
                // true only when every district is checked. Example: A has D1 and D2 checked, and
                // D1 is unchecked, so A becomes unchecked. On rebind A stays in the result through
                // D2, and D1's row removes D1.
                checkbox.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if(checkbox.isChecked()) {
                            child.isSelected = true;
                        } else {
                            child.isSelected = false;
                        }

                        if(SelectCityAdapter.this.areAllSelected(children)) {
                            parent.isSelected = true;
                        } else {
                            parent.isSelected = false;
                        }

                        SelectCityAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        }

        return convertView;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * If the city is already recorded, the district is appended unless it is null or already
     * present (contains uses equals). Otherwise the city gets a fresh selecteds list, discarding
     * any old one, is recorded, and receives the district if one is given. Example: (A, D1) gives
     * [A] with A.selecteds [D1]; (A, D2) gives [D1, D2]; (A, D1) again changes nothing.
     */
    private void addSelected(CityModel city, CityModel cityModel) {
        if(this.selectedCities != null) {
            if(this.selectedCities.contains(city)) {
                if(!city.selecteds.contains(cityModel) && cityModel != null) {
                    city.selecteds.add(cityModel);
                    this.logger.d("add child address_name = " + cityModel.address_name);
                }
            } else {
                city.selecteds = new ArrayList();
                this.selectedCities.add(city);
                this.logger.d("add  parent address_name = " + city.address_name);
                if(cityModel != null) {
                    city.selecteds.add(cityModel);
                    this.logger.d("add  child address_name = " + cityModel.address_name);
                }
            }
        }

    }

    /**
     * Removes the district from the city's selecteds, and drops the city from the result once that
     * list is empty, or at once if it was already null or empty. With a null district only the
     * second step can apply. Example: A.selecteds [D1], remove D1, gives [] and A leaves the
     * result.
     */
    private void removeSelected(CityModel city, CityModel cityModel) {
        if(this.selectedCities != null) {
            ArrayList children = city.selecteds;
            if(children != null && children.size() > 0) {
                if(children.contains(cityModel)) {
                    children.remove(cityModel);
                }

                if(children.size() <= 0) {
                    this.selectedCities.remove(city);
                }
            } else {
                this.selectedCities.remove(city);
            }
        }

    }

    /**
     * Returns true unless some non-null entry is unchecked, so an empty list yields true and null
     * entries are ignored. list must be non-null.
     */
    private boolean areAllSelected(ArrayList<CityModel> list) {
        boolean isAllSelected = true;
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            CityModel city = (CityModel)iterator.next();
            if(city != null && !city.isSelected) {
                isAllSelected = false;
            }
        }

        return isAllSelected;
    }

    /**
     * Sets the flag on every district of the given city, and does nothing when it has none. It
     * changes flags only, never the result list.
     */
    private void setChildrenSelected(CityModel child, boolean isSelected) {
        ArrayList list = child.list;
        if(list != null && list.size() > 0) {
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                CityModel city = (CityModel)iterator.next();
                city.isSelected = isSelected;
            }
        }

    }
}
