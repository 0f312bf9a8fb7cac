#!/usr/bin/env python3
"""The Android part of the Maven build (run by exec-maven-plugin at generate-sources).

Unpacks the AARs that Maven resolved (target/aars.txt, target/test-aars.txt) and puts their classes
where the compilers and surefire look; compiles the app's and the libraries' resources with Debian's
aapt; writes the app's R, each library's R and the view bindings of the layouts; tells Robolectric
where the compiled resources are."""
import glob, os, re, subprocess, zipfile
import xml.etree.ElementTree as ET

T = 'target'
GEN = T + '/generated-sources/android'
ANDROID = '{http://schemas.android.com/apk/res/android}'
# R classes that the sources hold already, and the app's own, which aapt writes.
HELD = {'androidx.recyclerview', 'androidx.lifecycle.runtime', 'androidx.compose.ui.viewbinding',
        'coil.base', 'com.welrovex.deviceprint.lib.DevicePrint', 'com.example.olee777'}


def aars(name):
    text = open(f'{T}/{name}').read().strip()
    return [a for a in text.split(os.pathsep) if a]


def unpack(aar, classes):
    folder = f'{T}/aar/{os.path.basename(aar)[:-4]}'
    with zipfile.ZipFile(aar) as z:
        z.extractall(folder)
    for jar in glob.glob(folder + '/classes.jar') + glob.glob(folder + '/libs/*.jar'):
        with zipfile.ZipFile(jar) as z:
            z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/MANIFEST')])
    return folder


def patch(res):
    """Rewrites what aapt 0.2 (API 29) refuses in newer libraries' resources."""
    paths = glob.glob(res + '/*/*.xml')
    macros = {}
    for path in paths:
        if '/values' in path:
            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding='utf-8').read()))
    for path in paths:
        text = original = open(path, encoding='utf-8').read()
        while '@macro/' in text:
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
        if '/values' in path:
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            text = re.sub(r'<id name=', '<item type="id" name=', text)
            text = re.sub(r'<attr name="android:lStar"[^>]*/>', '<attr name="lStar"/>', text)
            text = re.sub(r'<attr format="[^"]+" (name="android:)', r'<attr \1', text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
        else:
            text = text.replace('"@id/', '"@+id/')
            text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
        if text != original:
            open(path, 'w', encoding='utf-8').write(text)


def symbols(path):
    table = {}
    for line in open(path):
        kind, rtype, name, value = line.rstrip('\n').split(' ', 3)
        table[(rtype, name)] = (kind, value)
    return table


def write_library_r(package, wanted, merged):
    by_type = {}
    for rtype, name in sorted(wanted):
        found = merged.get((rtype, name)) or merged.get((rtype, name.replace('_android_lStar', '_lStar')))
        if found:
            kind, value = found
            by_type.setdefault(rtype, []).append(f'    public static {kind} {name} = {value.replace("{ ", "{").replace(" }", "}")};')
    body = ''.join(f'  public static final class {rtype} {{\n' + '\n'.join(lines) + '\n  }\n'
                   for rtype, lines in by_type.items())
    write(f'{GEN}/{package.replace(".", "/")}/R.java', f'package {package};\n\npublic final class R {{\n{body}}}\n')


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write(text)


def camel(name, upper=False):
    words = name.split('_')
    text = words[0] + ''.join(w[:1].upper() + w[1:] for w in words[1:])
    return text[:1].upper() + text[1:] if upper else text


def view_class(tag):
    if '.' in tag:
        return tag
    return ('android.webkit.' if tag == 'WebView' else 'android.view.' if tag == 'View' else 'android.widget.') + tag


def write_binding(layout):
    """A view binding like the ones Android's build makes: a field for each view with an id."""
    name = os.path.basename(layout)[:-4]
    binding = camel(name, True) + 'Binding'
    if os.path.exists(f'src/main/java/com/example/olee777/databinding/{binding}.java'):
        return
    root = ET.parse(layout).getroot()
    root_class = view_class(root.tag)
    views = []  # (class, field, how bind finds it)
    for view in root.iter():
        view_id = view.get(ANDROID + 'id', '')[5:]
        if not view_id:
            continue
        if view.tag == 'include':
            included = camel(view.get('layout')[8:], True) + 'Binding'
            views.append((included, camel(view_id), f'{included}.bind(required(rootView, R.id.{view_id}))'))
        else:
            found = 'rootView' if view is root else f'required(rootView, R.id.{view_id})'
            views.append((view_class(view.tag), camel(view_id), f'({view_class(view.tag)}) {found}'))
    write(f'{GEN}/com/example/olee777/databinding/{binding}.java', f'''package com.example.olee777.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.olee777.R;

public final class {binding} implements ViewBinding {{
  private final {root_class} rootView;
{''.join(f'  public final {c} {f};{chr(10)}' for c, f, _ in views)}
  private {binding}({root_class} rootView{''.join(f', {c} {f}' for c, f, _ in views)}) {{
    this.rootView = rootView;
{''.join(f'    this.{f} = {f};{chr(10)}' for _, f, _ in views)}  }}

  @Override
  public {root_class} getRoot() {{
    return rootView;
  }}

  public static {binding} inflate(LayoutInflater inflater) {{
    return inflate(inflater, null, false);
  }}

  public static {binding} inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {{
    View root = inflater.inflate(R.layout.{name}, parent, false);
    if (attachToParent) {{
      parent.addView(root);
    }}
    return bind(root);
  }}

  public static {binding} bind(View rootView) {{
    return new {binding}(({root_class}) rootView{''.join(f', {b}' for _, _, b in views)});
  }}

  private static View required(View rootView, int id) {{
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {{
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }}
    return view;
  }}
}}
''')


def main():
    runtime = aars('aars.txt')
    libraries = [unpack(a, T + '/classes') for a in runtime]
    for aar in set(aars('test-aars.txt')) - set(runtime):
        unpack(aar, T + '/test-classes')
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '--max-res-version', '29',
               '-M', 'src/main/AndroidManifest.xml', '-I', '/usr/share/android-framework-res/framework-res.apk',
               '-S', 'src/main/res', '-F', T + '/resources.ap_', '-J', GEN, '--output-text-symbols', T]
    for library in libraries:
        if os.path.isdir(library + '/res'):
            patch(library + '/res')
            command += ['-S', library + '/res']
    os.makedirs(GEN, exist_ok=True)
    subprocess.run(command, check=True)
    merged = symbols(T + '/R.txt')
    wanted = {}
    for library in libraries:
        if os.path.exists(library + '/R.txt'):
            package = re.search(r'package="([^"]+)"', open(library + '/AndroidManifest.xml').read()).group(1)
            wanted.setdefault(package, set()).update(symbols(library + '/R.txt'))
    for package, names in wanted.items():
        if package not in HELD and names:
            write_library_r(package, names, merged)
    for layout in glob.glob('src/main/res/layout/*.xml'):
        write_binding(layout)
    here = os.getcwd()
    write(T + '/test-classes/com/android/tools/test_config.properties',
          f'android_resource_apk={here}/{T}/resources.ap_\n'
          f'android_merged_manifest={here}/src/main/AndroidManifest.xml\n'
          'android_custom_package=com.example.olee777\n')


main()
